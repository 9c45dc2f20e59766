/*
 * Maps controls bar callbacks to commands on the shared DiscoveryCastManager.mCastManager and to
 * state on the ChromecastPlayerFragment. Stop pauses the receiver, halts the sync timer and clears
 * the mute state. Ending a seek maps content time to stream time, seeks, resumes playback and
 * restarts the timer. Forward and back go to the fragment's activity listener.
 */
package app.chromecast.remote;

import app.util.Logger;

import com.discovery.discoverygo.chromecast.DiscoveryCastManager;
import com.google.android.gms.cast.MediaStatus;

import player.controls.ControlsBar;

public class CastControlListener implements ControlsBar.CastControlCallback {

    final ChromecastPlayerFragment fragment;

    public CastControlListener(ChromecastPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayButtonClicked(boolean isPlaying, long position, long duration) {
        // isPlaying is the state before the click, so true pauses the receiver and false resumes
        // it.
        if (isPlaying) {
            DiscoveryCastManager.mCastManager.pause();
        } else {
            DiscoveryCastManager.mCastManager.play();
        }
    }

    @Override
    public void onStopClicked() {
        DiscoveryCastManager.mCastManager.pause();
        fragment.stopSyncTimer();
        fragment.setMuted(false);
    }

    @Override
    public void onForwardClicked() {
        fragment.mVideoPlayerActivityListener.onForwardRequested();
    }

    @Override
    public void onStopSeeking(long progress, long maxLength) {
        MediaStatus status = DiscoveryCastManager.mCastManager.getMediaStatus();
        // With no media status or media info there is nothing loaded to seek in, so the end of a
        // drag is ignored and the timer is not restarted.
        if (status == null || status.getMediaInfo() == null) {
            return;
        }
        Logger.debug(String.format("onStopSeeking(%d, %d)", progress, maxLength));

        // progress is content time; the receiver seeks in stream time. It is narrowed to int, so
        // it is exact only up to Integer.MAX_VALUE.
        DiscoveryCastManager.mCastManager.seek((int) fragment.mVideoStream.convertContentTimeToStreamTimeInMs(progress));
        // Seeking always resumes playback, even if the receiver was paused before the drag.
        DiscoveryCastManager.mCastManager.play();
        fragment.startSyncTimer();
        fragment.setMuted(false);
    }

    @Override
    public void onVolumeButtonClicked(boolean isMuted) {
        DiscoveryCastManager.mCastManager.showVolumeControls(fragment.getActivity());
    }

    @Override
    public void onClosedCaptionButtonClicked(boolean isClosedCaptionsVisible) {
        // The bar passes the captions' current visibility, so the consumer gets the negated value
        // to show the new state, while toggleClosedCaptions gets the flag unchanged.
        if (fragment.mVideoCastConsumer != null) {
            fragment.mVideoCastConsumer.onTextTrackEnabledChanged(!isClosedCaptionsVisible);
        }
        DiscoveryCastManager.mCastManager.toggleClosedCaptions(isClosedCaptionsVisible);
    }

    @Override
    public void onBackClicked() {
        fragment.mVideoPlayerActivityListener.exitPlayer();
    }

}
