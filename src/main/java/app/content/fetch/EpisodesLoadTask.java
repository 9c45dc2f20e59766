/*
 * Each load hands the async worker an anonymous RequestTask whose request method builds the
 * more-episodes call from load's href. The same worker also serves CuratedlistPageTask, which adds
 * its request through this manager and waits on that worker.
 */
package app.content.fetch;

import android.content.Context;

import app.client.core.net.api.ApiClient;
import app.client.core.net.api.model.Response;
import app.network.Request;
import app.task.cancel.BaseRequestManager;
import app.task.cancel.Callback;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.discovery.discoverygo.models.api.Moreepisodes;

/**
 * Loads the episodes that come after a video, one load at a time.
 */
public class EpisodesLoadTask extends BaseRequestManager {

    public EpisodesLoadTask() {
        super(1);
    }

    public void load(Context context, String href, Callback<Response<Moreepisodes>> callback) {
        getAsyncWorker().execute(new RequestTask<Response<Moreepisodes>>(this, getAsyncWorker(), callback, context, href) {
            @Override
            public Request<Response<Moreepisodes>> request(Listener<Response<Moreepisodes>> listener, ErrorListener errorListener) {
                // The anonymous subclass reads context and href straight from load's parameters,
                // which are effectively final.
                return ApiClient.getMoreepisodes(context, href, listener, errorListener);
            }
        });
    }
}
