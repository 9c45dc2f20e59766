package app.content.fetch;

import android.content.Context;

import app.client.core.net.api.ApiClient;
import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;
import app.util.Logger;
import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.Show;

import java.util.List;

/**
 * Loads Response<List<Show>> for ShowManager and blocks its worker thread until a listener counts down.
 */
public class ShowsTask extends WorkerTask<Response<List<Show>>> {
    public final ShowManager showManager;
    public final Context context;
    public final String href;

    public ShowsTask(ShowManager showManager, TaskWorker asyncWorker, Callback listener, Context context, String href) {
        super(asyncWorker, listener);
        this.showManager = showManager;
        this.context = context;
        this.href = href;
    }

    @Override
    public TaskResult<Response<List<Show>>> doInBackground(Object... params) {
        showManager.addRequest(ApiClient.getShows(context, href, new ShowsResponseListener(this), new ShowsErrorListener(this)));
        try {
            showManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.logError(e);
        }
        return super.doInBackground(params);
    }
}
