package com.discovery.discoverygo.models.api;

import com.discovery.models.api.streams.AdBreak;
import com.discovery.models.interfaces.api.IVideoStream;
import com.discovery.models.interfaces.api.streams.IAdBreak;

import java.util.ArrayList;
import java.util.List;

/**
 * A playback session's stream: the URL with the ads stitched in, the ad breaks (seconds of stream
 * time), when it expires and where to ping. Content time is stream time without the ad breaks.
 */
public class VideoStream extends GsonParcelable implements IVideoStream {

    public static final GsonCreator<VideoStream> CREATOR = new GsonCreator<>(VideoStream.class);

    public String sessionId;
    public String ssdaiStreamUrl;
    public long expiryTimestamp;
    /**
     * The video-view beacon, with {seconds} for the seconds of content watched.
     */
    public String videoViewBeaconUrl;
    public List<AdBreak> adBreaks = new ArrayList<>();
    public VendorAttributes vendorAttributes;

    public static class VendorAttributes {
        public UpLynk upLynk;

        public UpLynk getUpLynk() {
            return upLynk;
        }
    }

    public static class UpLynk {
        public String pingUrl;

        public String getPingUrl() {
            return pingUrl;
        }
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    public String getSsdaiStreamUrl() {
        return ssdaiStreamUrl;
    }

    public long getExpiryTimestamp() {
        return expiryTimestamp;
    }

    public VendorAttributes getVendorAttributes() {
        return vendorAttributes;
    }

    public List<IAdBreak> getAdBreaks() {
        return new ArrayList<>(adBreaks);
    }

    /**
     * The last active break that starts before the stream position, or null.
     */
    public IAdBreak getLastActiveAdBreak(long streamPositionMs) {
        IAdBreak last = null;
        for (IAdBreak adBreak : adBreaks) {
            if (adBreak.isActive() && adBreak.getStartTime() * 1000 <= streamPositionMs) {
                last = adBreak;
            }
        }
        return last;
    }

    public long convertStreamTimeToContentTimeInMs(long streamMs) {
        long contentMs = streamMs;
        for (IAdBreak adBreak : adBreaks) {
            long start = Math.round(adBreak.getStartTime() * 1000);
            long duration = Math.round(adBreak.getDuration() * 1000);
            if (streamMs >= start + duration) {
                contentMs -= duration;
            } else if (streamMs > start) {
                contentMs -= streamMs - start;
            }
        }
        return contentMs;
    }

    public long convertContentTimeToStreamTimeInMs(long contentMs) {
        long streamMs = contentMs;
        for (IAdBreak adBreak : adBreaks) {
            if (Math.round(adBreak.getStartTime() * 1000) < streamMs) {
                streamMs += Math.round(adBreak.getDuration() * 1000);
            }
        }
        return streamMs;
    }

    /**
     * In seconds.
     */
    public Double convertStreamTimeToContentTime(Double streamSeconds) {
        return convertStreamTimeToContentTimeInMs(Math.round(streamSeconds * 1000)) / 1000.0;
    }

    /**
     * In milliseconds.
     */
    public long convertStreamTimeToContentTime(long streamMs) {
        return convertStreamTimeToContentTimeInMs(streamMs);
    }
}
