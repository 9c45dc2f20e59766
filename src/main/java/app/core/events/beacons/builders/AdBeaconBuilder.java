/*
 * Collects a beacon event's context through chained setters and then builds an ordered map. The
 * keys are beacon, session, ad, content, playhead, contentTime and streamPosition. Objects that
 * were never set give null values rather than missing keys, and numbers that were never set give
 * zero.
 */
package app.core.events.beacons.builders;

import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.models.interfaces.api.streams.IAd;
import com.discovery.models.interfaces.api.streams.IAdBreak;
import com.discovery.models.interfaces.api.streams.IBeacon;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A beacon event for the event tracker: the beacon with where in which stream, ad and content it
 * fired.
 */
public class AdBeaconBuilder {

    public IBeacon mBeacon;
    public VideoStream mVideoStream;
    public IAd mAd;
    public IAdBreak mAdBreak;
    public IVideoContentModel mContent;
    public double mPlayheadSeconds;
    public double mContentTimeSeconds;
    public long mStreamPosition;

    /**
     * Each setter returns this so calls chain, e.g. new
     * AdBeaconBuilder().setBeacon(b).setAd(ad).build().
     */
    public AdBeaconBuilder setBeacon(IBeacon beacon) {
        mBeacon = beacon;
        return this;
    }

    public AdBeaconBuilder setVideoStream(VideoStream videoStream) {
        mVideoStream = videoStream;
        return this;
    }

    public AdBeaconBuilder setAd(IAd ad) {
        mAd = ad;
        return this;
    }

    public AdBeaconBuilder setAdBreak(IAdBreak adBreak) {
        mAdBreak = adBreak;
        return this;
    }

    public AdBeaconBuilder setContent(IVideoContentModel content) {
        mContent = content;
        return this;
    }

    public AdBeaconBuilder setPlayheadSeconds(double playheadSeconds) {
        mPlayheadSeconds = playheadSeconds;
        return this;
    }

    public AdBeaconBuilder setContentTimeSeconds(double contentTimeSeconds) {
        mContentTimeSeconds = contentTimeSeconds;
        return this;
    }

    public AdBeaconBuilder setStreamPosition(long streamPosition) {
        mStreamPosition = streamPosition;
        return this;
    }

    public Map<String, Object> build() {
        // LinkedHashMap keeps insertion order, so the keys come out in this fixed order.
        Map<String, Object> event = new LinkedHashMap<>();
        // Each object is reduced to one identifier: its URL, session id, ad id or content id. A
        // null object gives a null value, so all seven keys are always present.
        event.put("beacon", mBeacon == null ? null : mBeacon.getBeaconUrl());
        event.put("session", mVideoStream == null ? null : mVideoStream.getSessionId());
        event.put("ad", mAd == null ? null : mAd.getFwAdId());
        event.put("content", mContent == null ? null : mContent.getId());
        // The numbers are boxed as Double and Long, with defaults of 0.0 and 0 when their setters
        // were never called.
        event.put("playhead", mPlayheadSeconds);
        event.put("contentTime", mContentTimeSeconds);
        event.put("streamPosition", mStreamPosition);
        return event;
    }
}
