/*
 * Starts show-related lookups on one ShowManager worker: videos, a show page, its categories, a
 * list of shows, or a single show. Each method builds a task bound to this manager and its worker
 * and hands it to execute; the task then waits on that same worker for its request's listeners.
 * getSingleShowByHref does not start a task itself but routes through getShowsByHref, wrapping the
 * caller's listener in a SingleShowCallback.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.BaseRequestManager;

import com.discovery.discoverygo.models.api.Category;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.parsers.pages.ShowPageParser;

import java.util.List;

import common.util.PaginationUtils;
import app.task.cancel.Callback;
import app.client.core.net.api.model.Response;
import app.util.Logger;

/**
 * Each lookup rejects a null href through PaginationUtils.deliverError before any task starts, so the
 * listener hears of it without a request being made.
 */
public class ShowManager extends BaseRequestManager {
    public String TAG = Logger.getTag(ShowManager.class);

    public ShowManager() {
        super(1);
    }

    public void getVideosByHref(final Context context, final String href, final Callback<Response<List<Video>>> listener) {
        Logger.debug(String.format("getVideosByHref(%s)", href));
        if (href != null) {
            // ShowVideosTask is started here, not VideosTask.
            getAsyncWorker().execute(new ShowVideosTask(this, getAsyncWorker(), listener, context, href));
        } else {
            PaginationUtils.deliverError("Videos Href is null", listener);
        }
    }

    public void getShowPageByHref(final Context context, String href, final Callback<ShowPageParser> listener) {
        Logger.debug("getShowPageByHref");
        if (href != null) {
            getAsyncWorker().execute(new ShowPageTask(this, getAsyncWorker(), listener, context, href));
        } else {
            PaginationUtils.deliverError("Show Page Href is null", listener);
        }
    }

    public void getShowPageCategories(final Context context, final String href, final Callback<List<Category>> listener) {
        Logger.debug(String.format("getShowPageCategories(%s)", href));
        if (href != null) {
            // CategoriesTask reaches the worker through its showManager field, so its error
            // listener writes to the same worker the task runs on.
            getAsyncWorker().execute(new CategoriesTask(this, getAsyncWorker(), listener, context, href));
        } else {
            PaginationUtils.deliverError("Show page category Href is null", listener);
        }
    }

    public void getShowsByHref(final Context context, final String href, final Callback<Response<List<Show>>> listener) {
        Logger.debug(String.format("getShowsByHref(%s)", href));
        if (href != null) {
            // ShowsTask receives the listener unchanged; when called from getSingleShowByHref,
            // that listener is the SingleShowCallback.
            getAsyncWorker().execute(new ShowsTask(this, getAsyncWorker(), listener, context, href));
        } else {
            PaginationUtils.deliverError("Shows Href is null", listener);
        }
    }

    public void getSingleShowByHref(final Context context, final String href, final Callback<Show> listener) {
        Logger.debug(String.format("getSingleShowByHref(%s)", href));

        // A null href reaches the caller through SingleShowCallback with the "Shows Href is null"
        // message from getShowsByHref.
        getShowsByHref(context, href, new SingleShowCallback(this, listener));
    }
}
