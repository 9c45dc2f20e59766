/*
 * Forwards a click to the listener's onLogoClicked, passing the controls' affiliate image view
 * rather than the view that was clicked.
 */
package player.controls;

import android.view.View;

/**
 * A tap on the TV provider's logo.
 */
public class AffiliateClickListener implements View.OnClickListener {
    public final PlayerControls playerControls;
    public final PlayerControls.PlayerControlsListener listener;

    public AffiliateClickListener(PlayerControls playerControls, PlayerControls.PlayerControlsListener listener) {
        this.playerControls = playerControls;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onLogoClicked(playerControls.mAffiliateImageView);
    }
}
