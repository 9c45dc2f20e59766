/*
 * Forwards each tap on the view it is attached to to the listener's onShareClicked, with no
 * argument; both references are final and set at construction.
 */
package player.controls;

import android.view.View;

/**
 * The share button shares the video.
 */
public class ShareClickListener implements View.OnClickListener {
    public final PlayerControls playerControls;
    public final PlayerControls.PlayerControlsListener listener;

    public ShareClickListener(PlayerControls playerControls, PlayerControls.PlayerControlsListener listener) {
        this.playerControls = playerControls;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onShareClicked();
    }
}
