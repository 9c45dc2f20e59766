/*
 * One ad within an ad break: its index, its duration in seconds, its ad and creative ids, a moat
 * parameter and seven beacon lists, one per tracked playback event. Each beacon getter returns a
 * new ArrayList copy, so callers can reorder or trim the returned list without touching the ad.
 * The Beacon objects themselves are shared, so marking one as sent changes it here as well.
 */
package com.discovery.models.api.streams;

import com.discovery.models.interfaces.api.streams.IAd;
import com.discovery.models.interfaces.api.streams.IBeacon;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad of an ad break; its duration is in seconds.
 */
public class Ad implements IAd {

    /**
     * Position of the ad inside its break; AdBreak does not read this, because it walks its ads
     * list in order instead.
     */
    public int indexInAdBreak;
    public double duration;
    public String fwAdId;
    public String fwCreativeId;
    public String moatParam;
    /**
     * Every list starts empty, so the getters never copy null.
     */
    public List<Beacon> impressionBeacons = new ArrayList<>();
    public List<Beacon> firstQuartileBeacons = new ArrayList<>();
    public List<Beacon> midpointBeacons = new ArrayList<>();
    public List<Beacon> thirdQuartileBeacons = new ArrayList<>();
    public List<Beacon> completionBeacons = new ArrayList<>();
    public List<Beacon> clickThroughBeacons = new ArrayList<>();
    public List<Beacon> clickTrackingBeacons = new ArrayList<>();

    @Override
    public int getIndexInAdBreak() {
        return indexInAdBreak;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public String getFwAdId() {
        return fwAdId;
    }

    @Override
    public String getFwCreativeId() {
        return fwCreativeId;
    }

    @Override
    public String getMoatParam() {
        return moatParam;
    }

    @Override
    public List<IBeacon> getImpressionBeacons() {
        return new ArrayList<>(impressionBeacons);
    }

    @Override
    public List<IBeacon> getFirstQuartileBeacons() {
        return new ArrayList<>(firstQuartileBeacons);
    }

    @Override
    public List<IBeacon> getMidpointBeacons() {
        return new ArrayList<>(midpointBeacons);
    }

    @Override
    public List<IBeacon> getThirdQuartileBeacons() {
        return new ArrayList<>(thirdQuartileBeacons);
    }

    @Override
    public List<IBeacon> getCompletionBeacons() {
        return new ArrayList<>(completionBeacons);
    }

    @Override
    public List<IBeacon> getClickThroughBeacon() {
        return new ArrayList<>(clickThroughBeacons);
    }

    @Override
    public List<IBeacon> getClickTrackingBeacons() {
        return new ArrayList<>(clickTrackingBeacons);
    }
}
