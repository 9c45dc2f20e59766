package player.controls;

/**
 * The back arrow beside the network's logo leaves the player too.
 */
public class BackArrowClickListener extends BackClickListener {

    public BackArrowClickListener(PlayerControls playerControls, PlayerControls.PlayerControlsListener listener) {
        super(playerControls, listener);
    }
}
