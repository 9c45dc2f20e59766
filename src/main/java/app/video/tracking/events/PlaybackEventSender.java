package app.video.tracking.events;

import analytics.sdk.SdkRecorder;

import com.discovery.models.enums.StreamTypeEnum;

/**
 * Sends playback events of a session to the events service.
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
