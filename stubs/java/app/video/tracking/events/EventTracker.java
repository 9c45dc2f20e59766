/*
 * Each accessor returns the instance made with the tracker, and beacons are recorded under their
 * kind.
 */
package app.video.tracking.events;

import analytics.sdk.SdkRecorder;
import app.core.events.beacons.builders.AdBeaconBuilder;

/**
 * Stand-in for the events service's tracker: playback, ad and beacon events, each recorded.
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
