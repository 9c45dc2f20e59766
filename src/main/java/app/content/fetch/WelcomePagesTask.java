/*
 * Fetches the welcome pages for StartupManager. doInBackground queues an ApiClient welcome pages
 * request with listeners bound to this task, waits on the manager's worker, and returns through
 * WorkerTask.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.WelcomePages;

import java.util.List;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.util.Logger;

public class WelcomePagesTask extends WorkerTask<List<WelcomePages>> {
    public final StartupManager startupManager;
    public final Context context;
    public final String welcomePagesHref;

    public WelcomePagesTask(StartupManager startupManager, TaskWorker asyncWorker, Callback listener, Context context, String welcomePagesHref) {
        super(asyncWorker, listener);
        this.startupManager = startupManager;
        this.context = context;
        this.welcomePagesHref = welcomePagesHref;
    }

    @Override
    public TaskResult<List<WelcomePages>> doInBackground(Object... params) {
        // addRequest registers the request with startupManager, whose cancelAll walks
        // getRequests() to untrack and cancel each request along with the rest of startup.
        startupManager.addRequest(ApiClient.getWelcomePages(context, welcomePagesHref, new WelcomePagesSuccessListener(this), new WelcomePagesErrorListener(this)));

        try {
            Logger.warn("sitting at await and is stuck in black screen");
            // The thread stays blocked here until a welcome pages listener counts down. An
            // interrupt is logged, kept on the thread and falls through to super.doInBackground.
            startupManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
