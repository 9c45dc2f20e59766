/*
 * Receives the cast control bar's callbacks and applies them to the video player fragment. Play
 * and pause drive the player along with Nielsen, comScore and Conviva analytics. Seeks convert
 * content time to stream time, then either play an ad break or move the player. Pre-seek and seek
 * positions are stored on the fragment and read back from there. The other callbacks forward to
 * the activity listener or toggle subtitles.
 */
package app.chromecast.remote;

import app.core.mobile.fragments.player.local.VideoPlayerFragment;
import android.view.View;

import player.controls.ControlsBar.CastControlCallback;
import app.analytics.AnalyticsManager;
import app.util.Logger;

import com.conviva.api.ConvivaException;
import com.conviva.api.player.PlayerStateManager;
import com.discovery.models.interfaces.api.streams.IAdBreak;

/**
 * Holds only the fragment, so every callback reads and writes the fragment's state directly.
 */
public class VideoControlsListener implements CastControlCallback {

    private final VideoPlayerFragment videoPlayerFragment;

    public VideoControlsListener(final VideoPlayerFragment videoPlayerFragment) {
        this.videoPlayerFragment = videoPlayerFragment;
    }

    @Override
    public void onPlayButtonClicked(final boolean isPlaying, final long timePositionInMS, final long videoDurationInMS) {
        Logger.debug(String.format("onPlayButtonClicked(%b)", isPlaying));

        // isPlaying is the state at the moment of the click, so false means resume and true means
        // pause.
        if (!isPlaying) {
            // Analytics content metadata is loaded and started before the player resumes.
            AnalyticsManager.loadNielsenChannelMeta(videoPlayerFragment.getActivity());
            AnalyticsManager.playComScoreContent(videoPlayerFragment.getActivity(), videoPlayerFragment.mVideoContent);
            AnalyticsManager.buildNielsenContentMetaData(videoPlayerFragment.getActivity(), videoPlayerFragment.mVideoContent);
            // Resets the user-paused flag that the pause branch sets.
            videoPlayerFragment.setHasUserPausedPlayback(false);
            videoPlayerFragment.getVideoPlayer().play();
            // The duration reported comes from the fragment in content time.
            videoPlayerFragment.mVideoPlayerActivityListener.onVideoPlayerIsPlayed(timePositionInMS, videoPlayerFragment.getVideoDurationInCT());
        } else {
            AnalyticsManager.pauseNielsen();
            AnalyticsManager.stopComScore();
            // Conviva is told only when a state manager exists; a ConvivaException is printed and
            // the pause goes ahead.
            final PlayerStateManager convivaPlayerImpl = AnalyticsManager.getPlayerStateManager();
            if (convivaPlayerImpl != null) {
                try {
                    convivaPlayerImpl.setPlayerState(PlayerStateManager.PlayerState.PAUSED);
                } catch (ConvivaException e) {
                    e.printStackTrace();
                }
            }
            videoPlayerFragment.setHasUserPausedPlayback(true);
            videoPlayerFragment.getVideoPlayer().pause();
            videoPlayerFragment.mVideoPlayerActivityListener.onVideoPlayerIsPaused(timePositionInMS, videoPlayerFragment.getVideoDurationInCT());
        }
    }

    @Override
    public void onFullscreenToggled(final boolean isFullscreen) {
        videoPlayerFragment.mVideoPlayerActivityListener.setFullscreen(isFullscreen);
    }

    @Override
    public void onBackButtonClicked() {
        videoPlayerFragment.mVideoPlayerActivityListener.exitPlayer();
    }

    @Override
    public void onJumpToLiveClicked() {
        // Playback pauses and Jump to Live is disabled. The control bar's content-time position is
        // stored as the pre-seek position in stream time, which the next playhead ping reports the
        // seek from.
        videoPlayerFragment.getVideoPlayer().pause();
        videoPlayerFragment.getVideoControlsBar().setJumpToLiveEnabled(false);
        long seekPositonInCT = videoPlayerFragment.getVideoControlsBar().getSeekPositionInCT();
        videoPlayerFragment.setPositionBeforeSeek(videoPlayerFragment.mVideoStream.convertContentTimeToStreamTimeInMs(seekPositonInCT));
    }

    @Override
    public void onClosedCaptionToggled(final boolean isClosedCaptionActive) {
        Logger.debug(String.format("onClosedCaptionButtonClicked(%b)", isClosedCaptionActive));
        // GONE hides the subtitles and takes them out of layout; VISIBLE brings them back.
        if (isClosedCaptionActive) {
            videoPlayerFragment.getSubtitles().setVisibility(View.VISIBLE);
        } else {
            videoPlayerFragment.getSubtitles().setVisibility(View.GONE);
        }
    }

    @Override
    public void onSeekPerformed(final long newPositionInMS, final long videoDurationInMS) {
        // The current player position is in stream time; the incoming target is in content time
        // and is converted before the two are compared below.
        videoPlayerFragment.setPositionBeforeSeek(videoPlayerFragment.getPlaybackPosition());
        videoPlayerFragment.setSeekPositionInST(videoPlayerFragment.mVideoStream.convertContentTimeToStreamTimeInMs(newPositionInMS));
        Logger.debug(String.format("Seeking to position: %dms (in stream-time)...previous position: %dms (in stream-time)", videoPlayerFragment.getSeekPositionInST(), videoPlayerFragment.getPositionBeforeSeek()));
        final PlayerStateManager convivaPlayerImpl = AnalyticsManager.getPlayerStateManager();
        if (convivaPlayerImpl != null) {
            try {
                // The int cast truncates positions above Integer.MAX_VALUE ms, about 24.8 days.
                // Any exception here is logged, and the seek still happens.
                convivaPlayerImpl.setPlayerSeekStart((int) newPositionInMS);
            } catch (Exception ex) {
                final String errorMessage = "Error with starting conviva seek: " + ex.getMessage();
                Logger.error(errorMessage);
            }
        }

        // The stream returns the ad break it considers last active at the target stream time, or
        // null.
        final IAdBreak adBreak = videoPlayerFragment.mVideoStream.getLastActiveAdBreak(videoPlayerFragment.getSeekPositionInST());

        // Seeking forward with an active ad break at the target plays that ad break
        if (videoPlayerFragment.getSeekPositionInST() > videoPlayerFragment.getPositionBeforeSeek() && adBreak != null) {
            videoPlayerFragment.seekToAdBreak(adBreak);
        } else {
            // Backward seeks, and forward seeks with no break, move the player directly: going
            // from 60,000 ms to 30,000 ms lands here even if a break exists at 30,000 ms.
            videoPlayerFragment.seekPlayerToPosition(videoPlayerFragment.getSeekPositionInST());
        }
    }

    @Override
    public void onPlayerViewClicked() {
        videoPlayerFragment.mVideoPlayerActivityListener.toggleControlsVisibility();
    }
}
