package app.chromecast.remote;

import app.tv.core.util.Logger;

import b.a.b.s;
import b.a.b.x;

public class PingErrorListener implements s.a {
    private final VideoPlayerFragment videoPlayerFragment;

    public PingErrorListener(VideoPlayerFragment videoPlayerFragment) {
        this.videoPlayerFragment = videoPlayerFragment;
    }

    /**
     * Only logs the failure; nothing is retried or shown to the user here.
     */
    @Override
    public void a(x volleyError) {
        // The status code is logged when a network response exists; otherwise only the error
        // message is logged.
        if (volleyError.networkResponse != null) {
            Logger.logError(String.format("Error sending Ping API request...code (%d), response: %s", volleyError.networkResponse.statusCode, volleyError.networkResponse.toString()));
        } else {
            Logger.logError(String.format("Error sending Ping API request - %s", volleyError.getMessage()));
        }
    }
}
