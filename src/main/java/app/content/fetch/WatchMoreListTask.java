/*
 * Loads the watch-more collection for PageRepository on a background thread. It registers the
 * request through the repository's addRequest, with response and error listeners that receive this
 * task. It then blocks on the repository's shared async worker until that worker is counted down,
 * and the base class builds the result.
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

public class WatchMoreListTask extends WorkerTask<EditorialCollectionParser> {

    public final PageRepository pageRepository;
    public final Context context;
    public final String watchMoreListHref;

    public WatchMoreListTask(PageRepository pageRepository,
                             TaskWorker worker,
                             Callback<EditorialCollectionParser> callback,
                             Context context,
                             String watchMoreListHref) {
        super(worker, callback);
        this.pageRepository = pageRepository;
        this.context = context;
        this.watchMoreListHref = watchMoreListHref;
    }

    @Override
    public TaskResult<EditorialCollectionParser> doInBackground(Object... params) {
        // watchMoreListHref is the collection-with-slug link that PageRepository.getWatchMoreList
        // reads from the front door.
        pageRepository.addRequest(ApiClient.getWatchMoreList(context, watchMoreListHref,
                new WatchMoreListResponseListener(this),
                new WatchMoreListErrorListener(this)));
        try {
            pageRepository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        // This runs after a listener has reported, or after an interruption, which keeps the thread's interrupt flag.
        return super.doInBackground(params);
    }
}
