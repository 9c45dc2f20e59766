/*
 * Reads and writes settings in the private "app_prefs" preferences file, which AuthPrefs also
 * writes into. It holds the signed-in affiliate as JSON, boolean flags that default to false,
 * string lists kept as one newline-joined string, and the session expiry as text. Writes use
 * apply, so they land in memory at once and on disk later.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.api.GsonParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's stored settings and flags, in one preferences file that AuthPrefs shares.
 */
public class AppboyPrefs {

    public static final String PREFS_NAME = "app_prefs";
    /**
     * The content API's front-door URL; unset, the app uses AppConstants.API_FRONT_DOOR_URL.
     */
    public static final String FRONT_DOOR_URL = "front_door_url";
    public static final String SIGNED_IN_AFFILIATE = "signed_in_affiliate";
    public static final String AUTH_SESSION_EXPIRY = "auth_session_expiry";
    public static final String CONVERSION_PENDING = "conversion_pending";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Affiliate getSignedInAffiliate(Context context) {
        String json = getPrefs(context).getString(SIGNED_IN_AFFILIATE, null);
        // Null when nothing is stored, including after AuthPrefs.setAffiliate(null), because
        // putString with null removes the key.
        return json == null ? null : GsonParcelable.GSON.fromJson(json, Affiliate.class);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isConversionPending(Context context) {
        return getBoolean(context, CONVERSION_PENDING);
    }

    public static void setConversionPending(Context context, boolean pending) {
        setBoolean(context, CONVERSION_PENDING, pending);
    }

    /**
     * Adds the value to the stored list; false when it was there already.
     */
    public static boolean addToList(Context context, String key, String value) {
        // Values must not contain a newline, or they come back split. With "a\nb" stored, adding
        // "c" writes "a\nb\nc" and returns true; adding "a" writes nothing.
        List<String> list = getList(context, key);
        if (list.contains(value)) {
            return false;
        }
        list.add(value);
        getPrefs(context).edit().putString(key, TextUtils.join("\n", list)).apply();
        return true;
    }

    public static List<String> getList(Context context, String key) {
        String joined = getPrefs(context).getString(key, "");
        // A missing or empty entry gives an empty list rather than [""]. The result is a fresh
        // list the caller may change.
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split("\n")));
    }

    public static void saveAuthSessionExpiry(Context context, String expiryMillis) {
        getPrefs(context).edit().putString(AUTH_SESSION_EXPIRY, expiryMillis).apply();
    }
}
