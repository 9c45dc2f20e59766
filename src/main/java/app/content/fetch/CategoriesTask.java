/*
 * Fetches a show page's categories on ShowManager's worker. It queues an ApiClient categories
 * request with success and error listeners bound to this task, then blocks until one of them
 * counts the worker down. The worker is reached through showManager, the same one the error
 * listener writes to.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.Category;

import java.util.List;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.util.Logger;

public class CategoriesTask extends WorkerTask<List<Category>> {
    public final ShowManager showManager;
    public final Context context;
    public final String categoryHref;

    public CategoriesTask(ShowManager showManager, TaskWorker asyncWorker, Callback listener, Context context, String categoryHref) {
        super(asyncWorker, listener);
        this.showManager = showManager;
        this.context = context;
        this.categoryHref = categoryHref;
    }

    @Override
    public TaskResult<List<Category>> doInBackground(Object... params) {
        showManager.addRequest(ApiClient.getCategories(context, categoryHref, new CategoriesSuccessListener(this), new CategoriesErrorListener(this)));

        // An interrupt ends the wait early; it is logged and the interrupt flag is set again for
        // code further up the stack.
        try {
            showManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
