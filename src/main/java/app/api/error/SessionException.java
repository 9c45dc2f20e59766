package app.api.error;

/**
 * The server no longer accepts the session (HTTP 401).
 */
public class SessionException extends Exception {

    public SessionException(String message) {
        super(message);
    }
}
