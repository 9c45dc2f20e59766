/*
 * Fetches the front door for FrontDoorManager on that manager's worker. It queues an ApiClient
 * request with listeners bound to this task, blocks until the worker is counted down, and returns
 * through WorkerTask.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.FrontDoor;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.util.Logger;

public class FrontDoorTask extends WorkerTask<FrontDoor> {
    public final FrontDoorManager frontDoorManager;
    public final Context context;

    /**
     * Unlike the href-based tasks, this one is given no URL; the manager supplies it when the task
     * runs.
     */
    public FrontDoorTask(FrontDoorManager frontDoorManager, TaskWorker asyncWorker, Callback listener, Context context) {
        super(asyncWorker, listener);
        this.frontDoorManager = frontDoorManager;
        this.context = context;
    }

    @Override
    public TaskResult<FrontDoor> doInBackground(Object... params) {
        // The URL is resolved when the task runs, not when loadFrontDoor queues it.
        frontDoorManager.addRequest(ApiClient.getFrontDoor(context, FrontDoorManager.getFrontDoorUrl(context), new FrontDoorSuccessListener(this), new FrontDoorErrorListener(this)));

        try {
            Logger.log("calling await");
            // An interrupt is logged and kept; the task still returns super.doInBackground.
            frontDoorManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
