/*
 * Loads the expanded curated list collection for PageRepository on a background thread.
 * doInBackground registers the request with the repository, passing response and error listeners
 * that receive this task. It then blocks on the repository's shared async worker until that worker
 * is counted down. PageRepository passes that same worker to the constructor, so for tasks it
 * creates, the awaited worker and the task's own worker are one object.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;

import app.client.core.net.api.ApiClient;
import app.util.Logger;

import com.discovery.discoverygo.models.api.parsers.EditorialCollectionParser;

public class ExpandedCuratedListTask extends WorkerTask<EditorialCollectionParser> {

    public final PageRepository pageRepository;
    public final Context context;
    public final String curatedListHref;

    public ExpandedCuratedListTask(PageRepository pageRepository,
                                   TaskWorker worker,
                                   Callback<EditorialCollectionParser> callback,
                                   Context context,
                                   String curatedListHref) {
        super(worker, callback);
        this.pageRepository = pageRepository;
        this.context = context;
        this.curatedListHref = curatedListHref;
    }

    @Override
    public TaskResult<EditorialCollectionParser> doInBackground(Object... params) {
        // curatedListHref is the front-door link for the expanded curated list, as PageRepository
        // reads it.
        pageRepository.addRequest(ApiClient.getCuratedListCollection(context, curatedListHref,
                new ExpandedCuratedListResponseListener(this),
                new ExpandedCuratedListErrorListener(this)));
        try {
            pageRepository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        // The base class builds the result once the wait ends. An interruption is logged and kept,
        // and it falls through to here as well.
        return super.doInBackground(params);
    }
}
