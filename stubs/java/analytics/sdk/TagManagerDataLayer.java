package analytics.sdk;

import java.util.Map;

/**
 * Stand-in for the tag manager's data layer: records each page view, screen and event pushed to it.
 */
public class TagManagerDataLayer {

    public static void pageView(String pageName, String screenType, Map<String, Object> values) {
        SdkRecorder.record("dataLayer", "pageView", pageName, screenType, values);
    }

    public static void screen(String screenName) {
        SdkRecorder.record("dataLayer", "screen", screenName);
    }

    public static void push(String event, Map<String, Object> values) {
        SdkRecorder.record("dataLayer", "push", event, values);
    }
}
