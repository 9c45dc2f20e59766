/*
 * Builds one playbackStarted event from the video id, the position and duration in seconds, and
 * the stream's session, and adds these to the map that AnalyticsManager.EventData.withDefaults
 * returns.
 */
package app.video.core.sdk.hooks;

import android.content.Context;

import app.analytics.AnalyticsManager;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;

import java.util.HashMap;

/**
 * Reports the start of a clip's playback, where and how long.
 */
public class ClipAnalytics {

    public static void trackPlaybackStarted(Context context, VideoStream stream, Video video, double positionSeconds, double durationSeconds) {
        HashMap<String, Object> values = AnalyticsManager.EventData.withDefaults(context, new HashMap<>());
        values.put("videoId", video.getId());
        values.put("position", positionSeconds);
        values.put("duration", durationSeconds);
        // Without a stream, the session key is still put with a null value, which a HashMap
        // accepts, so the event always carries the key.
        values.put("session", stream == null ? null : stream.getSessionId());
        AnalyticsManager.trackEvent(context, "playbackStarted", values);
    }
}
