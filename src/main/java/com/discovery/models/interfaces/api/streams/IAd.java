/*
 * Read access to one ad: its place and duration in its break, its ids and parameter, and one
 * beacon list per tracked playback event.
 */
package com.discovery.models.interfaces.api.streams;

import java.util.List;

/**
 * An ad of an ad break, with its beacons.
 */
public interface IAd {

    int getIndexInAdBreak();

    double getDuration();

    String getFwAdId();

    String getFwCreativeId();

    String getMoatParam();

    List<IBeacon> getImpressionBeacons();

    List<IBeacon> getFirstQuartileBeacons();

    List<IBeacon> getMidpointBeacons();

    List<IBeacon> getThirdQuartileBeacons();

    List<IBeacon> getCompletionBeacons();

    List<IBeacon> getClickThroughBeacon();

    List<IBeacon> getClickTrackingBeacons();
}
