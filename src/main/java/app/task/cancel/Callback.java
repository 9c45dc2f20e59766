package app.task.cancel;

/**
 * The outcome of a task: exactly one of these is called.
 *
 * @param <T> - The type of data
 */
public interface Callback<T> {

    void onSuccess(T data);

    void onError(Exception error);

    void onCancelled();
}
