/*
 * Receives the now-playing video from a load request, stores it on the fragment and tells the
 * fragment its data has loaded. A session exception goes to the fragment's session-invalidated
 * handling. Any other error shows and tracks an up-next error view with the exception message.
 * Cancellation is only logged.
 */
package app.player.vod;

import app.task.cancel.Callback;
import app.api.error.SessionException;
import app.errors.ErrorType;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Video;

public class UpNextVideoCallback implements Callback<Video> {

    private final UpNextVideoFragment fragment;

    public UpNextVideoCallback(UpNextVideoFragment upNextVideoFragment) {
        fragment = upNextVideoFragment;
    }

    @Override
    public void onSuccess(Video result) {
        UpNextVideoFragment.storeNowPlayingVideo(this.fragment, result);
        this.fragment.onFragmentDataLoaded();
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
