package app.core.mobile.managers.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.mobile.managers.continuewatching.ContinueWatchingManager;

import com.discovery.models.api.Video;
import com.discovery.models.interfaces.api.IMediaContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * The continue-watching items saved on the device; init loads them into ContinueWatchingManager.
 */
public class ContinueWatchingStore {

    public static final String PREFS_NAME = "continue_watching";
    public static final String ITEMS = "items";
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
        String json = mPrefs.getString(ITEMS, null);
        if (json != null) {
            List<Video> saved = new Gson().fromJson(json, new TypeToken<List<Video>>() {}.getType());
            // Saved latest first; added oldest first, so the latest ends up first again.
            Collections.reverse(saved);
            ContinueWatchingManager.getRepository().addContent(saved);
        }
    }

    public void save(List<IMediaContent> content) {
        if (mPrefs != null) {
            mPrefs.edit().putString(ITEMS, new Gson().toJson(content)).apply();
        }
    }
}
