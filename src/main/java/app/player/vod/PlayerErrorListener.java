/*
 * Turns the player's playback callbacks into actions on the VideoPlayerFragment held in
 * videoPlayerFragment. Error handling is the same as in NowPlayingPlaybackListener, except that
 * the content name, not the title, goes into the tracked error. On success it only marks the
 * fragment's data as loaded and does not touch active-player or Chromecast state.
 */
package app.player.vod;

import app.media.core.fragments.player.VideoPlayerFragment;
import app.errors.ErrorType;
import app.api.error.SessionException;
import app.util.Logger;

import com.discovery.velgo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Playback callback of VideoPlayerFragment: reports forbidden streams and playback errors,
 * and marks the fragment's data as loaded on success.
 */
public class PlayerErrorListener implements VideoPlayerFragment.PlaybackCallback {

    public final VideoPlayerFragment videoPlayerFragment;

    public PlayerErrorListener(VideoPlayerFragment playerFragment) {
        videoPlayerFragment = playerFragment;
    }

    @Override
    public void onStreamForbidden(String assetId, String networkCode) {
        Map<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("assetID", assetId);
        eventAttributes.put("networkCode", networkCode);

        String errorMessage = videoPlayerFragment.getContext().getString(R.string.error_unauthorized_title);

        videoPlayerFragment.showAndTrackErrorView(ErrorType.STREAM_FORBIDDEN_ERROR, errorMessage, eventAttributes, videoPlayerFragment.mVideoContent.getName());
    }

    @Override
    public void onError(Exception e) {
        Logger.log(e);

        if (e instanceof SessionException) {
            videoPlayerFragment.onSessionInvalidated();
        } else {
            // The attribute map is null here, and the content name is passed only when
            // mVideoContent is present.
            videoPlayerFragment.showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, e.getMessage(), null,
                    (videoPlayerFragment.mVideoContent == null)?null:videoPlayerFragment.mVideoContent.getName());
        }
    }

    @Override
    public void onSuccess() {
        // Marking the data as loaded is the only success step here.
        videoPlayerFragment.onFragmentDataLoaded();
    }
}
