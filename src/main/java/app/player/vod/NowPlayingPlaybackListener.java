/*
 * Turns the player's playback callbacks into actions on the VideoPlayerFragment held in
 * videoPlayerFragment. A forbidden stream shows and tracks an unauthorized error that carries the
 * asset and network codes. A session failure invalidates the session, and any other failure shows
 * a player error. On success the fragment becomes the active player and its keep-alive flag is
 * cleared. If VideoCastCallback.onDisconnected raised the Chromecast flag, local playback then
 * restarts.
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
 * and on success sets up the active player.
 */
public class NowPlayingPlaybackListener implements VideoPlayerFragment.PlaybackCallback {

    public final VideoPlayerFragment videoPlayerFragment;

    public NowPlayingPlaybackListener(VideoPlayerFragment playerFragment) {
        videoPlayerFragment = playerFragment;
    }

    @Override
    public void onStreamForbidden(String assetId, String networkCode) {
        Map<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("assetID", assetId);
        eventAttributes.put("networkCode", networkCode);

        // The message comes from the app's string resources through the fragment's context.
        String errorMessage = videoPlayerFragment.getContext().getString(R.string.error_unauthorized_title);

        videoPlayerFragment.showAndTrackErrorView(ErrorType.STREAM_FORBIDDEN_ERROR, errorMessage, eventAttributes, videoPlayerFragment.mVideoContent.getTitle());
    }

    @Override
    public void onError(Exception e) {
        Logger.log(e);

        // Session failures skip the error view and go to the fragment's session-invalidation path.
        if (e instanceof SessionException) {
            videoPlayerFragment.onSessionInvalidated();
        } else {
            videoPlayerFragment.showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, e.getMessage());
        }
    }

    @Override
    public void onSuccess() {
        VideoPlayerFragment.updateActivePlayer(videoPlayerFragment);

        videoPlayerFragment.mKeepAliveIsUpdating.set(false);

        // The flag is cleared before local playback starts, so a later success on the same
        // fragment does not start local playback again.
        if (videoPlayerFragment.mStartLocalPlayerAfterDisconnectFromChromecast) {
            videoPlayerFragment.mStartLocalPlayerAfterDisconnectFromChromecast = false;
            videoPlayerFragment.startLocalVideoPlayer(true);
        }
    }

}
