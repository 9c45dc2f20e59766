package analytics.sdk;

import java.util.Map;

/**
 * Stand-in for the Braze engagement SDK: records the events and user attributes it is told.
 */
public class BrazeSdk {

    public static void logCustomEvent(String event, Map<String, String> properties) {
        SdkRecorder.record("braze", "logCustomEvent", event, properties);
    }

    public static void setCustomAttribute(String key, String value) {
        SdkRecorder.record("braze", "setCustomAttribute", key, value);
    }
}
