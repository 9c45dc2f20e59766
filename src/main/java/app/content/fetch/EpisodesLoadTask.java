package app.content.fetch;

import android.content.Context;

import app.client.core.net.api.ApiClient;
import app.client.core.net.api.model.Response;
import app.task.cancel.BaseRequestManager;
import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.WorkerTask;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Moreepisodes;

/**
 * Loads the episodes that come after a video, one load at a time.
 */
public class EpisodesLoadTask extends BaseRequestManager {

    public EpisodesLoadTask() {
        super(1);
    }

    public void load(final Context context, final String href, Callback<Response<Moreepisodes>> callback) {
        getAsyncWorker().execute(new WorkerTask<Response<Moreepisodes>>(getAsyncWorker(), callback) {
            @Override
            public TaskResult<Response<Moreepisodes>> doInBackground(Object... params) {
                addRequest(ApiClient.getMoreepisodes(context, href, new WorkerResponseListener<Response<Moreepisodes>>(getAsyncWorker()), new WorkerErrorListener(getAsyncWorker())));
                try {
                    getAsyncWorker().await();
                } catch (InterruptedException e) {
                    Logger.logException(e);
                }
                return super.doInBackground(params);
            }
        });
    }
}
