/*
 * Volley error callback for a Ping API request that only logs the failure: with the HTTP status
 * code and response when the server answered, and with the error's message otherwise.
 */
package app.chromecast.remote;

import app.core.mobile.fragments.player.local.VideoPlayerFragment;
import app.util.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PingErrorListener implements Response.ErrorListener {
    private final VideoPlayerFragment videoPlayerFragment;

    public PingErrorListener(VideoPlayerFragment videoPlayerFragment) {
        this.videoPlayerFragment = videoPlayerFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Volley leaves networkResponse null when no HTTP response arrived, such as on a timeout
        // or a lost connection.
        if (volleyError.networkResponse != null) {
            Logger.error(String.format("Error sending Ping API request...code (%d), response: %s", volleyError.networkResponse.statusCode, volleyError.networkResponse.toString()));
        } else {
            Logger.error(String.format("Error sending Ping API request - %s", volleyError.getMessage()));
        }
    }
}
