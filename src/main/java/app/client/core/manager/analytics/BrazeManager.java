package app.client.core.manager.analytics;

import android.content.Context;

import analytics.sdk.BrazeSdk;
import app.content.fetch.AppConfig;

/**
 * Feeds the Braze SDK (a recording stand-in here) with the user's attributes, and
 * answers the app config's feature flags.
 */
public class BrazeManager {

    /**
     * Whether progress is synced with the server for signed-in users.
     */
    public boolean isEnabled() {
        return AppConfig.getInstance().isContinueWatchingSyncEnabled();
    }

    public boolean isBeaconReportingEnabled() {
        return AppConfig.getInstance().isBeaconReportingEnabled();
    }

    public void setCustomAttribute(Context context, String key, String value) {
        BrazeSdk.setCustomAttribute(key, value);
    }
}
