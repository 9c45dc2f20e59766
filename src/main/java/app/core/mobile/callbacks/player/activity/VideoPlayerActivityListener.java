/*
 * Lets the player fragments report to their hosting screen. Playback events carry the playhead and
 * duration, and local and cast ads each have their own start and end calls. The screen also
 * answers queries such as the cast icon's location and whether its bundles are valid.
 * onLocalAdBreaksLoaded forwards to onAdBreaksLoaded by default, so one method handles both unless
 * a screen overrides the local one.
 */
package app.core.mobile.callbacks.player.activity;

import android.graphics.Point;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.models.interfaces.api.streams.IAdBreak;

import java.util.List;

/**
 * The player screen, as its player fragments report to it.
 */
public interface VideoPlayerActivityListener {

    /**
     * Why progress is saved. PAUSE, CHROMECAST and CHROMECAST_EPISODE_COMPLETED always save
     * locally, and are found by position too: keep them at 0, 3 and 4.
     */
    enum PlaybackEndReason {
        /**
         * Ordinals: PAUSE 0, PLAY 1, SEEK 2, CHROMECAST 3, CHROMECAST_EPISODE_COMPLETED 4. Any
         * constant inserted before position 4 shifts the positions this enum's comment requires;
         * constants added after CHROMECAST_EPISODE_COMPLETED leave them unchanged.
         */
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

    void onVideoPlayerInitialPlaybackStarted(long playheadPosition, long videoDuration);

    void onVideoPlayerIsPlayed(long playheadPosition, long videoDuration);

    void onVideoPlayerSeekTo(long playheadPosition, long videoDuration);

    void onVideoPlayerIsPaused(long playheadPosition, long videoDuration);

    void onVideoPlayerCompleted();

    void onVideoPlayerError(String message);

    void updateContinueWatching(long playheadPosition, long videoDuration, Video video, PlaybackEndReason reason);

    void onVideoPlayerControlsShown();

    void onVideoPlayerControlsHidden();

    void setIsAdPlaying(boolean isAdPlaying);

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
        // Passes the arguments through unchanged, so local breaks reach onAdBreaksLoaded unless
        // this is overridden.
        onAdBreaksLoaded(adBreakIndex, playheadPosition, timeLeftInAd, adBreaks);
    }
}
