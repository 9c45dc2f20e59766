/*
 * Builds and fires tracking beacons for ads, ad breaks and streams, each as a Volley GET through
 * RequestTracker whose response and error are ignored. isAlreadySent and markAsSent share
 * AD_BEACON_TRACKER, so a caller that checks before sending and marks afterwards sends each beacon
 * URL once per ad or break. Video-view beacons are made from the stream's URL template at the
 * watched seconds listed in VIDEO_VIEW_TIMELINE.
 */
package app.core.ads.beacons;

import com.android.volley.toolbox.StringRequest;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.models.api.streams.Beacon;
import com.discovery.models.interfaces.api.streams.IAd;
import com.discovery.models.interfaces.api.streams.IBeacon;

import app.auth.RequestTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends beacons (a GET to each URL) and keeps which were sent, for ads, ad breaks and streams.
 */
public class AdBeaconSender {

    /**
     * Seconds of watched content that fire a video-view beacon, with the trigger each reports.
     */
    public static final Map<Long, Integer> VIDEO_VIEW_TIMELINE = new LinkedHashMap<>();
    /**
     * Beacons marked sent, keyed by ad or ad break and compared by the key's equals.
     */
    public static final Map<Object, List<IBeacon>> AD_BEACON_TRACKER = new HashMap<>();
    public static final Map<VideoStream, List<IBeacon>> VIDEO_STREAM_BEACON_TRACKER = new HashMap<>();

    static {
        // Each key and trigger are equal, so reaching 30 seconds reports 30; insertion order is
        // kept for iteration.
        VIDEO_VIEW_TIMELINE.put(3L, 3);
        VIDEO_VIEW_TIMELINE.put(30L, 30);
        VIDEO_VIEW_TIMELINE.put(60L, 60);
        VIDEO_VIEW_TIMELINE.put(120L, 120);
    }

    public static boolean isTimelineMatch(long secondsWatched, Map.Entry<Long, Integer> entry) {
        // Only an exact second matches: at 30 the 30-second entry hits, but at 31 it does not.
        return entry.getKey() == secondsWatched;
    }

    /**
     * The stream's video-view beacon for the trigger, a new one each time.
     */
    public static List<IBeacon> getVideoViewBeacons(VideoStream stream, int trigger) {
        List<IBeacon> beacons = new ArrayList<>();
        if (stream.videoViewBeaconUrl != null) {
            Beacon beacon = new Beacon();
            // Fills the {seconds} placeholder, so a template ending in s={seconds} with trigger 60
            // ends in s=60. Without a template the list comes back empty.
            beacon.url = stream.videoViewBeaconUrl.replace("{seconds}", String.valueOf(trigger));
            beacons.add(beacon);
        }
        return beacons;
    }

    public static void sendBeacons(List<IBeacon> beacons) {
        for (IBeacon beacon : beacons) {
            // Beacons without a URL are skipped, and a failed send is neither retried nor
            // reported.
            if (beacon.getBeaconUrl() != null) {
                RequestTracker.getInstance().track(new StringRequest(beacon.getBeaconUrl(), response -> {
                }, error -> {
                }));
            }
        }
    }



    public static boolean isAlreadySent(Object adOrBreak, List<IBeacon> beacons) {
        List<IBeacon> sent = AD_BEACON_TRACKER.get(adOrBreak);
        if (sent == null) {
            return false;
        }
        for (IBeacon beacon : beacons) {
            // Every beacon must match a recorded URL. A tracked key with an empty beacon list
            // counts as already sent.
            if (!containsUrl(sent, beacon)) {
                return false;
            }
        }
        return true;
    }

    public static void markAsSent(Object adOrBreak, List<IBeacon> beacons) {
        List<IBeacon> sent = AD_BEACON_TRACKER.get(adOrBreak);
        if (sent == null) {
            sent = new ArrayList<>();
            AD_BEACON_TRACKER.put(adOrBreak, sent);
        }
        for (IBeacon beacon : beacons) {
            // Appends even when the URL is already recorded, so marking twice stores duplicates.
            beacon.setIsSent(true);
            sent.add(beacon);
        }
    }

    /**
     * The ad's click beacons: its click-through and click-tracking ones.
     */
    public static List<IBeacon> getClickBeacons(IAd ad) {
        // Copying first keeps the ad's own click-through list unchanged when the tracking beacons
        // are added.
        List<IBeacon> beacons = new ArrayList<>(ad.getClickThroughBeacon());
        beacons.addAll(ad.getClickTrackingBeacons());
        return beacons;
    }


    public static boolean containsUrl(List<IBeacon> beacons, IBeacon beacon) {
        for (IBeacon other : beacons) {
            // A null URL never matches on either side, because String.equals(null) is false.
            if (other.getBeaconUrl() != null && other.getBeaconUrl().equals(beacon.getBeaconUrl())) {
                return true;
            }
        }
        return false;
    }
}
