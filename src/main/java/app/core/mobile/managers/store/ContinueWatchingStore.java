package app.core.mobile.managers.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.mobile.managers.continuewatching.ContinueWatchingManager;

import com.discovery.discoverygo.models.api.GsonParcelable;
import com.discovery.models.api.Marker;
import com.discovery.models.api.Video;
import com.discovery.models.interfaces.api.IMediaContent;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The continue-watching state saved on the device: the videos watched long enough to keep (by
 * id), where each was left (markers), and the row's items; init loads the items into
 * ContinueWatchingManager.
 */
public class ContinueWatchingStore {

    public static final String PREFS_NAME = "continue_watching";
    public static final String ITEMS = "items";
    public static final String IDS = "ids";
    public static final String MARKER = "marker_";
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
            List<Video> saved = GsonParcelable.GSON.fromJson(json, new TypeToken<List<Video>>() {}.getType());
            // Saved latest first; added oldest first, so the latest ends up first again.
            Collections.reverse(saved);
            ContinueWatchingManager.getRepository().restoreContent(saved);
        }
    }

    public void save(List<IMediaContent> content) {
        if (mPrefs != null) {
            mPrefs.edit().putString(ITEMS, GsonParcelable.GSON.toJson(content)).apply();
        }
    }

    public void add(Context context, String videoId) {
        Set<String> ids = new HashSet<>(mPrefs.getStringSet(IDS, new HashSet<>()));
        ids.add(videoId);
        mPrefs.edit().putStringSet(IDS, ids).apply();
    }

    /**
     * @return whether the video was kept
     */
    public boolean remove(Context context, String videoId) {
        Set<String> ids = new HashSet<>(mPrefs.getStringSet(IDS, new HashSet<>()));
        boolean kept = ids.remove(videoId);
        mPrefs.edit().putStringSet(IDS, ids).remove(MARKER + videoId).apply();
        return kept;
    }

    /**
     * The id of the video if it is kept, or null.
     */
    public Object get(String videoId) {
        return mPrefs.getStringSet(IDS, new HashSet<>()).contains(videoId) ? videoId : null;
    }

    public void saveMarker(Marker marker) {
        mPrefs.edit().putString(MARKER + marker.getVideoId(), GsonParcelable.GSON.toJson(marker)).apply();
    }

    public Marker getMarker(String videoId) {
        String json = mPrefs == null ? null : mPrefs.getString(MARKER + videoId, null);
        return json == null ? null : GsonParcelable.GSON.fromJson(json, Marker.class);
    }
}
