/*
 * Keeps the network requests issued for one owner, registering each with the shared request
 * tracker. It also holds one TaskWorker whose latch size comes from the constructor, one by
 * default. cancelAll untracks and cancels every request, drops the list and cancels the worker's
 * task.
 */
package app.task.cancel;

import app.auth.RequestTracker;
import app.network.Request;
import app.task.worker.TaskWorker;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequestManager {

    public String TAG = Logger.getTag(getClass());
    public List<Request> mRequests;
    public TaskWorker mAsyncWorker;

    public BaseRequestManager() {
        this(1);
    }

    public BaseRequestManager(int workerCount) {
        mAsyncWorker = new TaskWorker(workerCount);
        mRequests = new ArrayList<>();
    }

    public void cancelAll() {

        if (getRequests().size() > 0) {
            for (Request request: getRequests()) {
                Logger.log(String.format("%s - Request cancelled", request.getTag()));
                RequestTracker.getInstance().untrack(request.getTag());
                request.cancel();
            }
            // getRequests rebuilds the dropped list empty on its next use.
            mRequests = null;
        }
        // The worker's task is cancelled even when no requests are held.
        mAsyncWorker.cancelTask();
    }

    public void addRequest(Request request) {
        getRequests().add(request);
        RequestTracker.getInstance().track(request);
    }

    public TaskWorker getAsyncWorker() {
        return mAsyncWorker;
    }

    public List<Request> getRequests() {
        if (mRequests == null) {
            mRequests = new ArrayList<>();
        }
        return mRequests;
    }
}
