package app.core.mobile.callbacks.player.activity;

import android.graphics.Point;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.models.interfaces.api.streams.IAdBreak;

import java.util.List;

/**
 * The player screen, as its player fragments report to it. BaseVideoPlayerActivity writes the
 * "...2" reports; a screen may write its own without the suffix, which otherwise come to them.
 */
public interface VideoPlayerActivityListener {

    /**
     * Why progress is saved. PAUSE, CHROMECAST and CHROMECAST_EPISODE_COMPLETED always save
     * locally, and are found by position too: keep them at 0, 3 and 4.
     */
    enum PlaybackEndReason {
        PAUSE,
        PLAY,
        SEEK,
        CHROMECAST,
        CHROMECAST_EPISODE_COMPLETED,
        PROGRESS,
        UNKNOWN
    }

    void onVideoStreamLoaded(VideoStream videoStream);

    void onAdBreaksLoaded(int adBreakIndex, long playheadPosition, long timeLeftInAd, List<IAdBreak> adBreaks);

    void onLocalAdStarted(String adPosition, String contentId);

    void onLocalAdEnded();

    void onLocalAdInterrupted();

    void onChromecastAdStarted();

    void onChromecastAdEnded();

    void onVideoPlayerTick(long playheadPosition, long videoDuration, long timeLeft);

    void onVideoPlayerInitialPlaybackStarted2(long playheadPosition, long videoDuration);

    void onVideoPlayerIsPlayed2(long playheadPosition, long videoDuration);

    void onVideoPlayerSeekTo2(long playheadPosition, long videoDuration);

    void onVideoPlayerIsPaused2(long playheadPosition, long videoDuration);

    void onVideoPlayerCompleted2();

    void onVideoPlayerError2(String message);

    void updateContinueWatching2(long playheadPosition, long videoDuration, Video video, PlaybackEndReason reason);

    void onVideoPlayerControlsShown();

    void onVideoPlayerControlsHidden();

    void setIsAdPlaying2(boolean isAdPlaying);

    void onMuteChanged(boolean muted);

    void setFullscreen(boolean fullscreen);

    void exitPlayer();

    void toggleControlsVisibility();

    boolean validateBundles();

    void onRetry();

    Point getChromecastIconLocation();

    boolean isChromecastIconVisible();

    void initOrientationSettings();

    void adjustVolume(boolean increaseVolume);

    void onForwardRequested();

    default void onLocalAdBreaksLoaded(int adBreakIndex, long playheadPosition, long timeLeftInAd, List<IAdBreak> adBreaks) {
        onAdBreaksLoaded(adBreakIndex, playheadPosition, timeLeftInAd, adBreaks);
    }

    default void onVideoPlayerInitialPlaybackStarted(long playheadPosition, long videoDuration) {
        onVideoPlayerInitialPlaybackStarted2(playheadPosition, videoDuration);
    }

    default void onVideoPlayerIsPlayed(long playheadPosition, long videoDuration) {
        onVideoPlayerIsPlayed2(playheadPosition, videoDuration);
    }

    default void onVideoPlayerSeekTo(long playheadPosition, long videoDuration) {
        onVideoPlayerSeekTo2(playheadPosition, videoDuration);
    }

    default void onVideoPlayerIsPaused(long playheadPosition, long videoDuration) {
        onVideoPlayerIsPaused2(playheadPosition, videoDuration);
    }

    default void onVideoPlayerCompleted() {
        onVideoPlayerCompleted2();
    }

    default void updateContinueWatching(long playheadPosition, long videoDuration, Video video, PlaybackEndReason reason) {
        updateContinueWatching2(playheadPosition, videoDuration, video, reason);
    }

    default void setIsAdPlaying(boolean isAdPlaying) {
        setIsAdPlaying2(isAdPlaying);
    }
}
