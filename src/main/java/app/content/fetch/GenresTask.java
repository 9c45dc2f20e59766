/*
 * Fetches a list of genres for GenreManager. Unlike GenreTask, it builds a generic JSON request
 * with ApiClient.getJson that asks for Genre[] from the URL built from genresHref. It then waits
 * on the manager's worker before returning through WorkerTask.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.Genre;

import java.util.List;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.client.core.net.api.model.Response;
import app.util.Logger;

public class GenresTask extends WorkerTask<Response<List<Genre>>> {
    public final GenreManager genreManager;
    public final Context context;
    public final String genresHref;

    public GenresTask(GenreManager genreManager, TaskWorker asyncWorker, Callback listener, Context context, String genresHref) {
        super(asyncWorker, listener);
        this.genreManager = genreManager;
        this.context = context;
        this.genresHref = genresHref;
    }

    @Override
    public TaskResult<Response<List<Genre>>> doInBackground(Object... params) {
        // The href is first passed through ApiClient.buildUrl rather than straight to a typed
        // ApiClient method.
        genreManager.addRequest(ApiClient.getJson(context, ApiClient.buildUrl(genresHref), Genre[].class, new GenresSuccessListener(this), new GenresErrorListener(this)));

        try {
            // An interrupt is logged and the flag is restored, and the task still returns
            // afterwards.
            genreManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
