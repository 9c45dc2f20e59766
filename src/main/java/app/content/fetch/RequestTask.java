/*
 * Runs one network request synchronously on a background thread. doInBackground gets the request
 * from the subclass, queues it on the manager with listeners bound to the manager's worker, and
 * then blocks until one of those listeners stores an answer or error and counts the worker down.
 * It then returns the superclass's doInBackground result.
 */
package app.content.fetch;

import android.content.Context;

import app.network.Request;
import app.task.cancel.BaseRequestManager;
import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;
import app.util.Logger;

import com.android.volley.Response;

/**
 * Sends one request through a manager and blocks the manager's worker thread until its answer
 * counts the worker down.
 *
 * @param <T> - The type of the answer
 */
public abstract class RequestTask<T> extends WorkerTask<T> {
    public final BaseRequestManager manager;
    public final Context context;
    public final String href;

    public RequestTask(BaseRequestManager manager, TaskWorker asyncWorker, Callback listener, Context context, String href) {
        super(asyncWorker, listener);
        this.manager = manager;
        this.context = context;
        this.href = href;
    }

    public abstract Request<T> request(Response.Listener<T> listener, Response.ErrorListener errorListener);

    @Override
    public TaskResult<T> doInBackground(Object... params) {
        manager.addRequest(request(new WorkerResponseListener<T>(manager.getAsyncWorker()), new WorkerErrorListener(manager.getAsyncWorker())));
        try {
            // The request must already be queued at this point, or no listener could ever count
            // down and release this wait.
            manager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            // Restores the interrupt flag after logging, so code further up the stack still sees
            // the interruption.
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
