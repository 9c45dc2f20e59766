/*
 * Fetches one genre by href for GenreManager. doInBackground queues an ApiClient genre request
 * with success and error listeners bound to this task, waits on the manager's worker, and returns
 * through WorkerTask.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.Genre;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.util.Logger;

public class GenreTask extends WorkerTask<Genre> {
    public final GenreManager genreManager;
    public final Context context;
    public final String genreHref;

    public GenreTask(GenreManager genreManager, TaskWorker asyncWorker, Callback listener, Context context, String genreHref) {
        super(asyncWorker, listener);
        this.genreManager = genreManager;
        this.context = context;
        this.genreHref = genreHref;
    }

    @Override
    public TaskResult<Genre> doInBackground(Object... params) {
        // GenreErrorListener reaches the worker through genreManager, so the error it stores and
        // the count it drops land on the worker awaited below.
        genreManager.addRequest(ApiClient.getGenre(context, genreHref, new GenreSuccessListener(this), new GenreErrorListener(this)));

        try {
            // The thread stays here until a genre listener counts down. An interrupt is logged and
            // kept.
            genreManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
