/*
 * Each broadcast it receives sets the player's mute state again from the activity's current
 * volume.
 */
package app.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The player shows itself muted while the music volume is at zero.
 */
public class VolumeChangeReceiver extends BroadcastReceiver {
    public final BaseVideoPlayerActivity activity;

    public VolumeChangeReceiver(BaseVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the fragment or its active player does not exist yet, the broadcast is ignored; any
        // non-zero volume unmutes the player.
        if (activity.mVideoPlayerFragment != null && activity.mVideoPlayerFragment.getActivePlayer() != null) {
            activity.mVideoPlayerFragment.getActivePlayer().setMuted(activity.getCurrentVolume() == 0);
        }
    }
}
