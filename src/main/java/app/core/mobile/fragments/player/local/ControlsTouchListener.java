/*
 * When a touch on the picture lifts, toggles the player controls through the fragment's activity
 * listener, and does nothing while no listener is attached.
 */
package app.core.mobile.fragments.player.local;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the picture shows or hides the player's controls.
 */
public class ControlsTouchListener implements View.OnTouchListener {
    public final VideoPlayerFragment fragment;

    public ControlsTouchListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.mVideoPlayerActivityListener != null) {
            fragment.mVideoPlayerActivityListener.toggleControlsVisibility();
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture coming to this
        // listener, so the ACTION_UP arrives.
        return true;
    }
}
