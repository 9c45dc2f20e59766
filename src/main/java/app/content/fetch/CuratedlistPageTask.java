/*
 * Fetches one curated list in the background for an EpisodesLoadTask. The request is registered
 * through that task's addRequest, with response and error listeners that receive this task. The
 * thread then blocks on the EpisodesLoadTask's async worker until it is counted down, and the base
 * class builds the result.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;

import app.client.core.net.api.ApiClient;
import app.client.core.net.api.model.Response;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Curatedlist;

public class CuratedlistPageTask extends WorkerTask<Response<Curatedlist>> {

    public final EpisodesLoadTask episodesLoadTask;
    public final Context context;
    public final String curatedlistHref;

    public CuratedlistPageTask(EpisodesLoadTask episodesLoadTask,
                               TaskWorker worker,
                               Callback<Response<Curatedlist>> callback,
                               Context context,
                               String curatedlistHref) {
        super(worker, callback);
        this.episodesLoadTask = episodesLoadTask;
        this.context = context;
        this.curatedlistHref = curatedlistHref;
    }

    @Override
    public TaskResult<Response<Curatedlist>> doInBackground(Object... params) {
        episodesLoadTask.addRequest(ApiClient.getCuratedlist(context, curatedlistHref,
                new CuratedlistPageResponseListener(this),
                new CuratedlistPageErrorListener(this)));
        try {
            // Waits on the EpisodesLoadTask's worker, which the shown code does not tie to the
            // worker passed to the constructor.
            episodesLoadTask.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        // An interruption is logged and kept, and then the base class builds the result as usual.
        return super.doInBackground(params);
    }
}
