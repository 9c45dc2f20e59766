/*
 * Starts genre lookups on a single GenreManager worker. getGenres runs a GenresTask for a list of
 * genres and getGenre runs a GenreTask for one genre, and each task is given this manager and its
 * worker.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.BaseRequestManager;

import com.discovery.discoverygo.models.api.Genre;

import java.util.List;

import common.util.PaginationUtils;
import app.task.cancel.Callback;
import app.client.core.net.api.model.Response;
import app.util.Logger;

/**
 * A null href fails at once through PaginationUtils.deliverError, and no task is started.
 */
public class GenreManager extends BaseRequestManager {
    public String TAG = Logger.getTag(GenreManager.class);

    public GenreManager() {
        super(1);
    }

    /**
     * The callback is typed as a Response-wrapped list, which matches GenresTask's result type.
     */
    public void getGenres(final Context context, String href, final Callback<Response<List<Genre>>> listener) {
        Logger.debug("getGenres");
        if (href != null) {
            // Each task blocks on the worker it is executed on, and that worker is this manager's
            // single worker, shared by both lookups.
            getAsyncWorker().execute(new GenresTask(this, getAsyncWorker(), listener, context, href));
        } else {
            PaginationUtils.deliverError("Genres Href is null", listener);
        }
    }

    public void getGenre(final Context context, String href, final Callback<Genre> listener) {
        Logger.debug("getGenre");
        if (href != null) {
            getAsyncWorker().execute(new GenreTask(this, getAsyncWorker(), listener, context, href));
        } else {
            PaginationUtils.deliverError("Genre Href is null", listener);
        }
    }
}
