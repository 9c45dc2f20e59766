package app.video.tracking.events;

import analytics.sdk.SdkRecorder;
import app.core.events.beacons.builders.AdBeaconBuilder;

/**
 * The playback event tracker: playback, ad and beacon events for the events service.
 */
public class EventTracker {

    public final PlaybackEventSender mPlaybackEvents = new PlaybackEventSender();
    public final AdEventSender mAdEvents = new AdEventSender();
    public final BeaconTracker mBeaconEvents = new BeaconTracker("beacon");
    public final BeaconTracker mImpressionTracker = new BeaconTracker("impression");
    public final BeaconTracker mClickTracker = new BeaconTracker("click");

    public PlaybackEventSender playbackEvents() {
        return mPlaybackEvents;
    }

    public AdEventSender adEvents() {
        return mAdEvents;
    }

    public BeaconTracker beaconEvents() {
        return mBeaconEvents;
    }

    public BeaconTracker getImpressionTracker() {
        return mImpressionTracker;
    }

    public BeaconTracker getClickTracker() {
        return mClickTracker;
    }

    public static class BeaconTracker {
        public final String mKind;

        public BeaconTracker(String kind) {
            mKind = kind;
        }

        public void track(AdBeaconBuilder beacon) {
            SdkRecorder.record("events", mKind, beacon.build());
        }
    }
}
