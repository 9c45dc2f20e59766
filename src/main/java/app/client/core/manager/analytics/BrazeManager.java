package app.client.core.manager.analytics;

import android.content.Context;

import analytics.sdk.SdkRecorder;

/**
 * Feeds the Braze SDK (a recording stand-in here) with the user's attributes and events.
 */
public class BrazeManager {

    public void setCustomAttribute(Context context, String key, String value) {
        SdkRecorder.record("braze", "setCustomAttribute", key, value);
    }
}
