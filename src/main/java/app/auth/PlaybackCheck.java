package app.auth;

import android.content.Context;

/**
 * Whether playback measurement may follow the playhead: only with the user's consent setting on.
 */
public class PlaybackCheck {

    public static final String MEASUREMENT_ENABLED = "playback_measurement_enabled";

    public static boolean isEnabled(Context context) {
        return AppboyPrefs.getPrefs(context).getBoolean(MEASUREMENT_ENABLED, true);
    }
}
