/*
 * Toggles the player's control overlay when a touch on the cast screen ends, if the fragment has a
 * host listener.
 */
package app.chromecast.remote;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the cast screen shows or hides the player's controls.
 */
public class PlayerTouchListener implements View.OnTouchListener {
    public final ChromecastPlayerFragment fragment;

    public PlayerTouchListener(ChromecastPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.mVideoPlayerActivityListener != null) {
            fragment.mVideoPlayerActivityListener.toggleControlsVisibility();
        }
        // Consuming each event, the down included, keeps ACTION_UP coming.
        return true;
    }
}
