package core.errors;

/**
 * The content exists but can not be played in this app.
 */
public class NonPlayableVideoException extends Exception {

    public NonPlayableVideoException(String message) {
        super(message);
    }
}
