/*
 * Loads the featured page for PageRepository. doInBackground queues an ApiClient featured-page
 * request whose listeners write to the repository's worker, waits on that worker, then returns
 * through WorkerTask. FeaturedPageSuccessListener checks the page's sections before storing a
 * result, so a page missing required content comes back as an error.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.parsers.pages.FeaturedPageParser;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.util.Logger;

public class FeaturedPageTask extends WorkerTask<FeaturedPageParser> {
    public final PageRepository pageRepository;
    public final Context context;
    public final String featuredPageHref;

    public FeaturedPageTask(PageRepository pageRepository, TaskWorker asyncWorker, Callback listener, Context context, String featuredPageHref) {
        super(asyncWorker, listener);
        this.pageRepository = pageRepository;
        this.context = context;
        this.featuredPageHref = featuredPageHref;
    }

    @Override
    public TaskResult<FeaturedPageParser> doInBackground(Object... params) {
        // Both listeners get this task and reach the worker through pageRepository, not through
        // the asyncWorker passed to the constructor.
        pageRepository.addRequest(ApiClient.getFeaturedPage(context, featuredPageHref, new FeaturedPageSuccessListener(this), new FeaturedPageErrorListener(this)));

        try {
            // This is the same pageRepository worker that SupportPageTask and CuratedListTask wait
            // on. An interrupt is logged and kept.
            pageRepository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
