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
        UpNextVideoFragment.setNowPlayingVideo(this.fragment, result);
        this.fragment.onFragmentDataLoaded();
    }

    @Override
    public void onError(Exception exception) {
        UpNextVideoFragment.getTag(this.fragment);
        exception.getMessage();
        Logger.logException(exception);
        if (exception instanceof SessionException) {
            UpNextVideoFragment.handleNowPlayingSessionInvalidated(this.fragment);
        } else {
            UpNextVideoFragment.showNowPlayingErrorMessage(this.fragment, ErrorType.UP_NEXT_ERROR,
                    exception.getMessage());
        }
    }

    @Override
    public void onCancelled() {
        UpNextVideoFragment.getTag(this.fragment);
        Logger.warn("onCancelled");
    }
}
