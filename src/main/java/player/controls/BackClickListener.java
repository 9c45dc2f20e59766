/*
 * Forwards any click to the listener's onBackClicked, ignoring which view was clicked; the
 * back-arrow subclass inherits exactly this behaviour.
 */
package player.controls;

import android.view.View;

/**
 * The back button leaves the player.
 */
public class BackClickListener implements View.OnClickListener {
    public final PlayerControls playerControls;
    public final PlayerControls.PlayerControlsListener listener;

    public BackClickListener(PlayerControls playerControls, PlayerControls.PlayerControlsListener listener) {
        this.playerControls = playerControls;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onBackClicked();
    }
}
