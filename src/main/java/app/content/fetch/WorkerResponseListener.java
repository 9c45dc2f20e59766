package app.content.fetch;

import com.android.volley.Response;

import app.task.worker.TaskWorker;

/**
 * Hands a response to the worker that its task waits on, then releases that task.
 */
public class WorkerResponseListener<T> implements Response.Listener<T> {
    public final TaskWorker<T> mWorker;

    public WorkerResponseListener(TaskWorker worker) {
        mWorker = worker;
    }

    @Override
    public void onResponse(T response) {
        mWorker.setResult(response);
        mWorker.countDown();
    }
}
