/*
 * Reads the cast manager's current media status and turns it into a fragment player state. It
 * first syncs the caption indicator with the fragment's active caption track. Playing and
 * buffering both map to the playing state, paused to paused, idle to idle, and any other player
 * state to loading; a null status also means loading. An idle status whose reason is finished also
 * marks playback finished and reports completion to the activity listener.
 */
package app.chromecast.remote;

import app.util.Logger;

import com.discovery.discoverygo.chromecast.DiscoveryCastManager;
import com.google.android.gms.cast.MediaStatus;

public class MediaStatusRunnable implements Runnable {

    final CastConsumer consumer;

    public MediaStatusRunnable(CastConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void run() {
        MediaStatus mediaStatus = DiscoveryCastManager.mCastManager.getMediaStatus();
        if (mediaStatus != null) {
            if (consumer.fragment.mVideoCastConsumer != null) {
                consumer.fragment.mVideoCastConsumer.onTextTrackEnabledChanged(consumer.fragment.hasActiveClosedCaptionTrack(mediaStatus));
            }

            String message = "";
            switch (mediaStatus.getPlayerState()) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                    message = "PLAYING";
                    // falls through
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    // After falling through from PLAYING the message is already set, so it stays
                    // "PLAYING"; only a real buffering state logs "BUFFERED". Both cases then
                    // update to playing.
                    if (message.isEmpty()) {
                        message = "BUFFERED";
                    }
                    consumer.fragment.updatePlayerStateToPlaying();
                    break;

                case MediaStatus.PLAYER_STATE_PAUSED:
                    message = "PAUSED";
                    consumer.fragment.updatePlayerStateToPaused();
                    break;

                case MediaStatus.PLAYER_STATE_IDLE:
                    message = "IDLE";
                    consumer.fragment.updatePlayerStateToIdle();
                    // Any other idle reason only sets the idle state and leaves the finished flag
                    // and completion callback untouched.
                    if (mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                        consumer.fragment.setIsVideoPlaybackFinished(true);
                        consumer.fragment.mVideoPlayerActivityListener.onVideoPlayerCompleted();
                    }
                    break;

                default:
                    // An unrecognised state is logged as its numeric value.
                    message = String.valueOf(mediaStatus.getPlayerState());
                    consumer.fragment.updatePlayerStateToLoading();
                    break;
            }
            Logger.error(String.format("onRemoteMediaPlayerStatusUpdated(%s)", message));
        } else {
            consumer.fragment.updatePlayerStateToLoading();
        }
    }
}
