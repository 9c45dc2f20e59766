/*
 * Builds one ad beacon event per beacon, filled with the break, stream, content and stream
 * position, and passes each to the impression tracker of the context's event tracker.
 */
package app.core.mobile.tracking.impressions;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.core.events.beacons.builders.AdBeaconBuilder;

import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.models.interfaces.api.streams.IAdBreak;
import com.discovery.models.interfaces.api.streams.IBeacon;

import java.util.List;

/**
 * Reports an ad break's impressions to the event tracker, one per impression beacon.
 */
public class AdImpressionSender {

    /**
     * An empty beacon list sends nothing. Every event from one call shares the same break, stream,
     * content and position, so only the beacon differs between them.
     */
    public static void send(Context context, List<IBeacon> beacons, IAdBreak adBreak, VideoStream stream, IVideoContentModel content, long streamPosition) {
        for (IBeacon beacon : beacons) {
            AnalyticsManager.getEventTracker(context).getImpressionTracker().track(new AdBeaconBuilder()
                    .setBeacon(beacon)
                    .setAdBreak(adBreak)
                    .setVideoStream(stream)
                    .setContent(content)
                    .setStreamPosition(streamPosition));
        }
    }
}
