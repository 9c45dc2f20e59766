/*
 * Forwards each tap to the listener's onLogoClicked with the controls' mNetworkLogo. That field is
 * read at tap time, so whatever view it holds then is the one passed.
 */
package player.controls;

import android.view.View;

/**
 * A tap on the network's logo.
 */
public class NetworkLogoClickListener implements View.OnClickListener {
    public final PlayerControls playerControls;
    public final PlayerControls.PlayerControlsListener listener;

    public NetworkLogoClickListener(PlayerControls playerControls, PlayerControls.PlayerControlsListener listener) {
        this.playerControls = playerControls;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onLogoClicked(playerControls.mNetworkLogo);
    }
}
