package app.video.tracking.events;

import analytics.sdk.SdkRecorder;

import com.discovery.models.enums.StreamTypeEnum;

/**
 * Stand-in for the events service's playback event sender: records the playback events of a session.
 */
public class PlaybackEventSender {

    public enum PlaybackEventType {
        PAUSE,
        SEEK,
        RESUME,
        PROGRESS,
        COMPLETE
    }

    public void send(String sessionId, String videoId, double playheadSeconds, double durationSeconds, StreamTypeEnum streamType, PlaybackEventType type) {
        SdkRecorder.record("events", "playback", type, sessionId, videoId, playheadSeconds, durationSeconds, streamType);
    }
}
