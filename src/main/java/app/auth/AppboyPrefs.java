package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class AppboyPrefs {

    public static final String PREFS_NAME = "app_prefs";
    /**
     * The content API's front-door URL; unset, the app uses AppConstants.API_FRONT_DOOR_URL.
     */
    public static final String FRONT_DOOR_URL = "front_door_url";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
