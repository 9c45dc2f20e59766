/*
 * Gives RequestTask a video-list request from ApiClient for its href, so the list is queued on the
 * ShowManager and awaited on its worker.
 */
package app.content.fetch;

import android.content.Context;

import app.client.core.net.api.ApiClient;
import app.network.Request;
import app.task.cancel.Callback;
import app.task.worker.TaskWorker;

import com.discovery.discoverygo.models.api.Video;

import java.util.List;

import com.android.volley.Response;

/**
 * Loads a list of videos for ShowManager.
 */
public class ShowVideosTask extends RequestTask<app.client.core.net.api.model.Response<List<Video>>> {

    public ShowVideosTask(ShowManager showManager, TaskWorker asyncWorker, Callback listener, Context context, String href) {
        super(showManager, asyncWorker, listener, context, href);
    }

    /**
     * The answer type is written in full because the imported Response is Volley's listener
     * holder, not the API model's Response wrapper.
     */
    @Override
    public Request<app.client.core.net.api.model.Response<List<Video>>> request(Response.Listener<app.client.core.net.api.model.Response<List<Video>>> listener, Response.ErrorListener errorListener) {
        return ApiClient.getVideos(context, href, listener, errorListener);
    }
}
