package app.videoplayer;

import android.view.View;

/**
 * When the system bars come back, the player's toolbar comes back with them.
 */
public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final BaseVideoPlayerActivity activity;

    public SystemUiVisibilityListener(BaseVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.setOverlayVisible(true);
        }
    }
}
