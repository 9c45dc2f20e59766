package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.task.worker.TaskWorker;
import app.util.Logger;

/**
 * Hands a failed request's error to the worker that its task waits on, then releases that task.
 */
public class WorkerErrorListener implements Response.ErrorListener {
    public final TaskWorker mWorker;

    public WorkerErrorListener(TaskWorker worker) {
        mWorker = worker;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error);
        mWorker.setError(error);
        mWorker.countDown();
    }
}
