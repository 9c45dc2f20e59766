package app.task.worker;

/**
 * What a {@link WorkerTask} ends with: its data, or the error that stopped it.
 *
 * @param <T> - The type of data
 */
public class TaskResult<T> {

    public T mData;
    public Exception mError;

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public Exception getError() {
        return mError;
    }

    public void setError(Exception error) {
        mError = error;
    }

    public boolean isSuccess() {
        return mError == null;
    }
}
