/*
 * Loads a curated editorial list for PageRepository. doInBackground queues an ApiClient request,
 * waits on the repository's worker until a listener counts it down, and then returns through
 * WorkerTask. Failures go through the generic WorkerErrorListener on that worker rather than
 * through a task-specific error listener.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.parsers.EditorialCollectionParser;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.util.Logger;

public class CuratedListTask extends WorkerTask<EditorialCollectionParser> {
    public final PageRepository pageRepository;
    public final Context context;
    public final String curatedListHref;

    public CuratedListTask(PageRepository pageRepository, TaskWorker asyncWorker, Callback listener, Context context, String curatedListHref) {
        super(asyncWorker, listener);
        this.pageRepository = pageRepository;
        this.context = context;
        this.curatedListHref = curatedListHref;
    }

    @Override
    public TaskResult<EditorialCollectionParser> doInBackground(Object... params) {
        // The error listener is given the repository's worker directly, so it writes to the same
        // worker this task waits on below.
        pageRepository.addRequest(ApiClient.getCuratedList(context, curatedListHref, new CuratedListSuccessListener(this), new WorkerErrorListener(pageRepository.getAsyncWorker())));

        try {
            // Waits on the same worker as FeaturedPageTask and SupportPageTask. An interrupt is
            // logged and kept.
            pageRepository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
