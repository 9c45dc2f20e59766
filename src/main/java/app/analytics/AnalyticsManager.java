package app.analytics;

import android.content.Context;

import analytics.sdk.SdkRecorder;
import app.client.core.manager.analytics.BrazeManager;

import java.util.Map;

/**
 * The app's analytics: starts the SDK managers and sends them the app's events.
 */
public class AnalyticsManager {

    public static BrazeManager mBrazeManager;
    public static boolean mIsInitialized;

    public static synchronized void initAnalytics(Context context) {
        if (mBrazeManager == null) {
            mBrazeManager = new BrazeManager();
        }
        mIsInitialized = true;
    }

    public static void brazeSetBoolean(Context context, String key, boolean value) {
        if (mBrazeManager != null) {
            mBrazeManager.setCustomAttribute(context, key, String.valueOf(value));
        }
    }

    public static void brazeLogEvent(String event, Map<String, String> properties, Context context) {
        SdkRecorder.record("braze", "logCustomEvent", event, properties);
    }

    /**
     * Logs a feature event with its properties to the engagement SDK.
     */
    public static void featureSet(Map<String, String> properties, String event) {
        SdkRecorder.record("braze", "logCustomEvent", event, properties);
    }

    /**
     * Pushes a page view of the given screen type to the data layer.
     */
    public static void pushShowViewEvent(Context context, String pageName, String screenType, Map<String, Object> values) {
        SdkRecorder.record("dataLayer", "pageView", pageName, screenType, values);
    }

    /**
     * Pushes an event with its values to the tag manager's data layer.
     */
    public static void pushDataLayerEvent(Context context, String event, Map<String, Object> values) {
        SdkRecorder.record("dataLayer", "push", event, values);
    }
}
