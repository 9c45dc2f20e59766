/*
 * Runs a TaskWorker's result through the platform AsyncTask lifecycle and reports it to a
 * Callback. The background step does no work itself: it returns the worker's shared result. That
 * result must already exist, so the worker has to be prepared first, as execute and
 * executeParallel do. At most one of onSuccess, onError or onCancelled reaches the listener.
 */
package app.task.worker;

import android.os.AsyncTask;

import app.task.cancel.Callback;
import app.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WorkerTask: Represents an asynchronous task.
 *
 * @param <T> - The type of data
 */
public class WorkerTask<T> extends AsyncTask<Object, Void, TaskResult<T>> {

    public String TAG = Logger.getTag(getClass());

    public TaskWorker<T> mWorker;
    public Callback<T> mListener;
    public AtomicBoolean mIsFinished;

    /**
     * Initialize {@link WorkerTask}
     *
     * @param worker - The task worker, responsible for managing async task
     * @param callback - The worker callback, result handler
     */
    public WorkerTask(TaskWorker<T> worker, Callback<T> callback) {
        mListener = callback;
        mWorker = worker;
        mIsFinished = new AtomicBoolean(false);
    }

    public boolean isFinished() {
        return mIsFinished.get();
    }

    @Override
    public TaskResult<T> doInBackground(Object... params) {

        // A cancelled task whose result does not report success is given an error, and a result
        // that reports success but holds null data is turned into an error.
        if (isCancelled() && !mWorker.isSuccess()) {
            mWorker.setError(new Exception(String.format("%s AsyncTask cancelled", TAG)));
        } else if (mWorker.isSuccess() && mWorker.getResult().getData() == null) {
            mWorker.setError(new Exception("Data is null"));
        }

        return mWorker.getResult();
    }

    @Override
    public void onPostExecute(TaskResult<T> result) {
        Logger.log(String.format("onPostExecute(%s)", (result == null) ? null : result.isSuccess()));
        super.onPostExecute(result);
        // The flag is shared with onCancelled, so whichever runs first delivers and the other
        // stays silent; TaskWorker.cancelTask also reads it to skip finished tasks.
        if (!mIsFinished.getAndSet(true)) {
            if (result != null && result.isSuccess()) {
                Logger.log("onPostExecute.success");
                mListener.onSuccess(result.getData());
            } else {
                // A null result is reported as a generic error.
                Exception error = (result != null) ? result.getError() : new Exception("Unknown error");
                Logger.log(error);
                mListener.onError(error);
            }
        }
    }

    @Override
    public void onCancelled(TaskResult<T> result) {
        Logger.log(String.format("onCancelled(%s)", (result == null) ? null : result.isSuccess()));
        super.onCancelled(result);
        if (!mIsFinished.getAndSet(true)) {
            Logger.log("onCancelled");
            mListener.onCancelled();
        }
    }
}
