/*
 * Routes the cast controls bar's callbacks to a local video player fragment while it is in its ad
 * state. Play and pause drive the fragment's player and its analytics, and mute and
 * controls-visibility events are forwarded to the fragment's activity listener. The caption toggle
 * shows or hides the fragment's subtitles, the ad button follows the controls' visibility, and
 * seek callbacks do nothing.
 */
package app.chromecast.remote;

import app.core.mobile.fragments.player.local.VideoPlayerFragment;
import android.view.View;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.models.interfaces.api.streams.IAdBreak;

import app.analytics.AnalyticsManager;
import app.util.Logger;
import player.controls.ControlsBar;

public class AdControlsListener implements ControlsBar.CastControlCallback {
    public final VideoPlayerFragment videoPlayerFragment;

    public AdControlsListener(VideoPlayerFragment videoPlayerFragment) {
        this.videoPlayerFragment = videoPlayerFragment;
    }

    @Override
    public void onPlayButtonClicked(boolean play, long seekTo, long seekMax) {
        Logger.debug(String.format("AdControlsBar onPlayButtonClicked(%b)", play));

        // Pauses only when an ad is playing and play is true; every other combination, including
        // an ad playing with play false, takes the resume branch below.
        if (videoPlayerFragment.isAdPlaying() && play) {
            AnalyticsManager.stopComScore();
            AnalyticsManager.pauseNielsen();
            videoPlayerFragment.setHasUserPausedPlayback(true);
            videoPlayerFragment.getVideoPlayer().pause();
        } else {
            AnalyticsManager.playComScoreAds(videoPlayerFragment.getActivity(), (Video) videoPlayerFragment.mVideoContent);
            AnalyticsManager.loadNielsenChannelMeta(videoPlayerFragment.getActivity());
            // Looks up the current ad break by the fragment's ad break index in the stream's list
            // so its type can go to the ad analytics call; the index must lie within that list.
            IAdBreak adBreak = videoPlayerFragment.mVideoStream.getAdBreaks().get(videoPlayerFragment.getCurrentAdBreakIndex());
            AnalyticsManager.loadNielsenAdMetaData(videoPlayerFragment.getActivity(), adBreak.getType(), videoPlayerFragment.mVideoContent.getId());
            // The user-paused flag is cleared before play() so the fragment sees playback as
            // user-resumed, mirroring the pause branch which sets it before pause().
            videoPlayerFragment.setHasUserPausedPlayback(false);
            videoPlayerFragment.getVideoPlayer().play();
        }
    }

    @Override
    public void onMuteButtonClicked(boolean muted) {
        videoPlayerFragment.mVideoPlayerActivityListener.onMuteChanged(muted);
    }

    @Override
    public void onControlsHidden() {
        videoPlayerFragment.mVideoPlayerActivityListener.onVideoPlayerControlsHidden();
        // The ad button is hidden together with the controls and shown again in onControlsShown,
        // except for live video.
        videoPlayerFragment.getAdButton().setVisibility(View.GONE);
    }

    @Override
    public void onSeek(long seekTo, long seekMax) {}

    @Override
    public void onClosedCaptionButtonClicked(boolean isClosedCaptionsOn) {
        Logger.debug(String.format("onClosedCaptionButtonClicked(%b)", isClosedCaptionsOn));

        if (isClosedCaptionsOn) {
            videoPlayerFragment.getSubtitles().setVisibility(View.VISIBLE);
        } else {
            videoPlayerFragment.getSubtitles().setVisibility(View.GONE);
        }
    }

    @Override
    public void onControlsShown() {
        // Show the AdButton unless we are watching live video
        if (videoPlayerFragment.mVideoContent.isLiveVideo()) {
            videoPlayerFragment.getAdButton().setVisibility(View.GONE);
        } else {
            videoPlayerFragment.getAdButton().setVisibility(View.VISIBLE);
        }
        videoPlayerFragment.mVideoPlayerActivityListener.onVideoPlayerControlsShown();
    }

    @Override
    public void onSeekStarted() {}
}
