/*
 * Gives RequestTask a show-list request from ApiClient for its href, so the list is queued on the
 * ShowManager and awaited on its worker.
 */
package app.content.fetch;

import android.content.Context;

import app.client.core.net.api.ApiClient;
import app.network.Request;
import app.task.cancel.Callback;
import app.task.worker.TaskWorker;

import com.discovery.discoverygo.models.api.Show;

import java.util.List;

import com.android.volley.Response;

/**
 * Loads a list of shows for ShowManager.
 */
public class ShowsTask extends RequestTask<app.client.core.net.api.model.Response<List<Show>>> {

    public ShowsTask(ShowManager showManager, TaskWorker asyncWorker, Callback listener, Context context, String href) {
        super(showManager, asyncWorker, listener, context, href);
    }

    /**
     * The answer type is written in full because the imported Response is Volley's listener
     * holder, not the API model's wrapper.
     */
    @Override
    public Request<app.client.core.net.api.model.Response<List<Show>>> request(Response.Listener<app.client.core.net.api.model.Response<List<Show>>> listener, Response.ErrorListener errorListener) {
        return ApiClient.getShows(context, href, listener, errorListener);
    }
}
