package app.core.player.listeners;

/**
 * Hears the player's state: VideoPlayer.STATE_BUFFERING, STATE_READY or STATE_ENDED, and whether
 * it plays when ready.
 */
public interface PlayerStateListener {

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
}
