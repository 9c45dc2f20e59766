package app.core.mobile.managers.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The continue-watching progress saved on the device.
 */
public class ContinueWatchingStore {

    public static final String PREFS_NAME = "continue_watching";
    public static ContinueWatchingStore sInstance;

    public SharedPreferences mPrefs;

    public static synchronized ContinueWatchingStore getInstance() {
        if (sInstance == null) {
            sInstance = new ContinueWatchingStore();
        }
        return sInstance;
    }

    public void init(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
