package app.analytics;

import android.content.Context;

import app.client.core.manager.analytics.BrazeManager;

/**
 * The app's analytics: starts the SDK managers and sends them the app's events.
 */
public class AnalyticsManager {

    public static BrazeManager mBrazeManager;

    public static synchronized void initAnalytics(Context context) {
        if (mBrazeManager == null) {
            mBrazeManager = new BrazeManager();
        }
    }
}
