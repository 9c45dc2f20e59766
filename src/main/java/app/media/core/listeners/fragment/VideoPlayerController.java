package app.media.core.listeners.fragment;

import app.player.contract.ContentLoadable;

/**
 * What the player screen asks of its player fragment.
 */
public interface VideoPlayerController extends ContentLoadable {

    void release();

    boolean isReady();

    long getPlaybackPosition();

    void pause();

    void resume();

    void setControlsEnabled(boolean enabled);
}
