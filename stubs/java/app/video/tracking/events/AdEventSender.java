package app.video.tracking.events;

import analytics.sdk.SdkRecorder;

import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.models.interfaces.api.streams.IAd;

/**
 * Stand-in for the events service's ad event sender: records the ad events of a session.
 */
public class AdEventSender {

    public enum AdEventType {
        START,
        COMPLETE
    }

    public void send(VideoStream stream, IAd ad, double playheadSeconds, AdEventType type) {
        SdkRecorder.record("events", "ad", type, stream == null ? null : stream.getSessionId(), ad == null ? null : ad.getFwAdId(), playheadSeconds);
    }
}
