package app.content.fetch;

import android.content.Context;

import app.client.core.net.api.ApiClient;
import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;
import app.util.Logger;
import com.discovery.discoverygo.models.api.parsers.pages.ShowPageParser;

/**
 * Loads ShowPageParser for ShowManager and blocks its worker thread until a listener counts down.
 */
public class ShowPageTask extends WorkerTask<ShowPageParser> {
    public final ShowManager showManager;
    public final Context context;
    public final String href;

    public ShowPageTask(ShowManager showManager, TaskWorker asyncWorker, Callback listener, Context context, String href) {
        super(asyncWorker, listener);
        this.showManager = showManager;
        this.context = context;
        this.href = href;
    }

    @Override
    public TaskResult<ShowPageParser> doInBackground(Object... params) {
        showManager.addRequest(ApiClient.getShowPage(context, href, new ShowPageResponseListener(this), new ShowPageErrorListener(this)));
        try {
            showManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.logError(e);
        }
        return super.doInBackground(params);
    }
}
