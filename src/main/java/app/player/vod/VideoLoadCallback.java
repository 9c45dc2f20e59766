/*
 * Passes a loaded video straight to the given video callback without touching the fragment, while
 * errors go to the fragment. A session exception triggers its session-invalidated handling, and
 * any other error shows an up-next error view with the exception message. Cancellation is only
 * logged.
 */
package app.player.vod;

import app.task.cancel.Callback;
import app.api.error.SessionException;
import app.errors.ErrorType;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Video;

public class VideoLoadCallback implements Callback<Video> {

    private final UpNextVideoFragment fragment;
    private final UpNextVideoFragment.VideoCallback listener;

    public VideoLoadCallback(UpNextVideoFragment fragment, UpNextVideoFragment.VideoCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Video result) {
        // A null result is forwarded unchanged.
        listener.onVideoLoaded(result);
    }

    @Override
    public void onError(Exception exception) {
        Logger.error(exception);
        if (exception instanceof SessionException) {
            this.fragment.onSessionInvalidated();
        } else {
            this.fragment.showAndTrackErrorView(ErrorType.UP_NEXT_ERROR,
                    exception.getMessage());
        }
    }

    @Override
    public void onCancelled() {
        Logger.warn("onCancelled");
    }
}
