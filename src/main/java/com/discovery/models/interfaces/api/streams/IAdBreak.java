package com.discovery.models.interfaces.api.streams;

import com.discovery.models.enums.AdPosition;

import java.util.List;

/**
 * An ad break in a stream; times are in seconds of stream time.
 */
public interface IAdBreak {

    double getStartTime();

    double getDuration();

    double getEndTime();

    /**
     * Where a live break ends, once known; null until then.
     */
    Double getBreakEnd();

    boolean isActive();

    void setActive(boolean active);

    AdPosition getPosition();

    String getType();

    List<IBeacon> getImpressionBeacons();

    IAd getAdFromStreamPosition(long streamPositionMs);

    /**
     * How far into the ad the stream position is, in percent.
     */
    int getAdProgressInAdBreakForStreamPosition(IAd ad, long streamPositionMs);
}
