/*
 * Stores sign-in state in AppboyPrefs' file: the networks code as text, the logged-in and auth
 * flags as booleans that default to false, and the affiliate as JSON.
 */
package app.auth;

import android.content.Context;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.api.GsonParcelable;

/**
 * The stored sign-in state, in AppboyPrefs' file: the affiliate written here is the one
 * AppboyPrefs.getSignedInAffiliate reads.
 */
public class AuthPrefs {

    public static final String NETWORKS_CODE = "networks_code";
    public static final String LOGGED_IN = "logged_in";
    public static final String AUTH_FLAG = "auth_flag";

    public static String getNetworksCode(Context context) {
        // Null until setNetworksCode stores a value.
        return AppboyPrefs.getPrefs(context).getString(NETWORKS_CODE, null);
    }

    public static void setNetworksCode(Context context, String networksCode) {
        AppboyPrefs.getPrefs(context).edit().putString(NETWORKS_CODE, networksCode).apply();
    }

    public static void setAffiliate(Context context, Affiliate affiliate) {
        // A null affiliate stores null, which removes the key, so getSignedInAffiliate then
        // returns null.
        AppboyPrefs.getPrefs(context).edit()
                .putString(AppboyPrefs.SIGNED_IN_AFFILIATE, affiliate == null ? null : GsonParcelable.GSON.toJson(affiliate)).apply();
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        AppboyPrefs.setBoolean(context, LOGGED_IN, loggedIn);
    }

    public static boolean isAuthFlagSet(Context context) {
        return AppboyPrefs.getBoolean(context, AUTH_FLAG);
    }

    public static void setAuthFlag(Context context, boolean authFlag) {
        AppboyPrefs.setBoolean(context, AUTH_FLAG, authFlag);
    }
}
