/*
 * Gives RequestTask a show-page request from ApiClient for its href, so the parsed page is queued
 * on the ShowManager and awaited there.
 */
package app.content.fetch;

import android.content.Context;

import app.client.core.net.api.ApiClient;
import app.network.Request;
import app.task.cancel.Callback;
import app.task.worker.TaskWorker;

import com.discovery.discoverygo.models.api.parsers.pages.ShowPageParser;

import com.android.volley.Response;

/**
 * Loads a show's page for ShowManager.
 */
public class ShowPageTask extends RequestTask<ShowPageParser> {

    public ShowPageTask(ShowManager showManager, TaskWorker asyncWorker, Callback listener, Context context, String href) {
        super(showManager, asyncWorker, listener, context, href);
    }

    @Override
    public Request<ShowPageParser> request(Response.Listener<ShowPageParser> listener, Response.ErrorListener errorListener) {
        // The listeners are the worker-bound ones that RequestTask passes in, so the parsed page
        // lands on the manager's worker.
        return ApiClient.getShowPage(context, href, listener, errorListener);
    }
}
