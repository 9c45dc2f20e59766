package app.content.fetch;

import android.content.Context;

import app.client.core.net.api.ApiClient;
import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;
import app.util.Logger;
import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.Video;

import java.util.List;

/**
 * Loads Response<List<Video>> for ShowManager and blocks its worker thread until a listener counts down.
 */
public class VideosTaskPlaceholder extends WorkerTask<Response<List<Video>>> {
    public final ShowManager showManager;
    public final Context context;
    public final String href;

    public VideosTaskPlaceholder(ShowManager showManager, TaskWorker asyncWorker, Callback listener, Context context, String href) {
        super(asyncWorker, listener);
        this.showManager = showManager;
        this.context = context;
        this.href = href;
    }

    @Override
    public TaskResult<Response<List<Video>>> doInBackground(Object... params) {
        showManager.addRequest(ApiClient.getVideos(context, href, new VideosPlaceholderResponseListener(this), new VideosPlaceholderErrorListener(this)));
        try {
            showManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.logError(e);
        }
        return super.doInBackground(params);
    }
}
