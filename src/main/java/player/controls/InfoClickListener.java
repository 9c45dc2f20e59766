/*
 * Forwards each tap on the view it is set on to the listener's onInfoClicked, with no argument;
 * the listener is fixed when the handler is built.
 */
package player.controls;

import android.view.View;

/**
 * The info button shows what plays.
 */
public class InfoClickListener implements View.OnClickListener {
    public final PlayerControls playerControls;
    public final PlayerControls.PlayerControlsListener listener;

    public InfoClickListener(PlayerControls playerControls, PlayerControls.PlayerControlsListener listener) {
        this.playerControls = playerControls;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onInfoClicked();
    }
}
