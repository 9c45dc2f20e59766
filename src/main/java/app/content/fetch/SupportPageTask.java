/*
 * Fetches the support page for PageRepository. doInBackground queues an ApiClient support page
 * request with listeners bound to this task, blocks on the repository's worker until one counts it
 * down, and returns through WorkerTask.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.SupportPage;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.util.Logger;

public class SupportPageTask extends WorkerTask<SupportPage> {
    public final PageRepository pageRepository;
    public final Context context;
    public final String supportPageHref;

    public SupportPageTask(PageRepository pageRepository, TaskWorker asyncWorker, Callback listener, Context context, String supportPageHref) {
        super(asyncWorker, listener);
        this.pageRepository = pageRepository;
        this.context = context;
        this.supportPageHref = supportPageHref;
    }

    @Override
    public TaskResult<SupportPage> doInBackground(Object... params) {
        // PageRepository's worker is shared with FeaturedPageTask and CuratedListTask, and
        // SupportPageErrorListener reaches it through this task's pageRepository field.
        pageRepository.addRequest(ApiClient.getSupportPage(context, supportPageHref, new SupportPageSuccessListener(this), new SupportPageErrorListener(this)));

        try {
            // An interrupt is logged and kept; the task still returns super.doInBackground.
            pageRepository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
