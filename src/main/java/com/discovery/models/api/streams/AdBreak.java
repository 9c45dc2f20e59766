/*
 * Ad break within a stream, with times in seconds of stream time. getEndTime adds duration to
 * startTime, and both lookup methods walk the ads in list order, treating each ad as starting
 * where the previous one ended. Breaks built from a ping's value map default to active midroll.
 */
package com.discovery.models.api.streams;

import com.discovery.models.enums.AdPosition;
import com.discovery.models.interfaces.api.streams.IAd;
import com.discovery.models.interfaces.api.streams.IAdBreak;
import com.discovery.models.interfaces.api.streams.IBeacon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An ad break of a stream: its ads play one after another from its start time (seconds of stream
 * time).
 */
public class AdBreak implements IAdBreak {

    public double startTime;
    public double duration;
    public Double breakEnd;
    /**
     * New breaks start active until setActive(false) is called.
     */
    public boolean active = true;
    public AdPosition position = AdPosition.MIDROLL;
    public String type;
    public List<Beacon> impressionBeacons = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();

    public AdBreak() {
    }

    /**
     * A break announced by a live stream's ping: startTime, duration and, once known, breakEnd.
     */
    public AdBreak(Map<String, Object> values) {
        // startTime and duration must be present Numbers in the map: a missing key throws
        // NullPointerException and a non-number throws ClassCastException.
        startTime = ((Number) values.get("startTime")).doubleValue();
        duration = ((Number) values.get("duration")).doubleValue();
        breakEnd = values.get("breakEnd") == null ? null : ((Number) values.get("breakEnd")).doubleValue();
        type = (String) values.get("type");
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public double getEndTime() {
        return startTime + duration;
    }

    @Override
    public Double getBreakEnd() {
        return breakEnd;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public AdPosition getPosition() {
        return position;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public List<IBeacon> getImpressionBeacons() {
        return new ArrayList<>(impressionBeacons);
    }

    @Override
    public IAd getAdFromStreamPosition(long streamPositionMs) {
        double adStart = startTime;
        for (Ad ad : ads) {
            // Each ad covers [adStart, adStart + duration) in milliseconds. For example, with
            // startTime 60 and ads of 15 s and 30 s, position 80000 falls in the second ad, which
            // spans 75000 to 105000.
            if (streamPositionMs >= adStart * 1000 && streamPositionMs < (adStart + ad.getDuration()) * 1000) {
                return ad;
            }
            adStart += ad.getDuration();
        }
        return null;
    }

    @Override
    public int getAdProgressInAdBreakForStreamPosition(IAd ad, long streamPositionMs) {
        double adStart = startTime;
        for (Ad candidate : ads) {
            if (candidate == ad) {
                // The ad is matched by identity and the percent is clamped to 0..100. For the 30 s
                // ad starting at 75 s, position 90000 gives (90 - 75) * 100 / 30 = 50.
                return (int) Math.max(0, Math.min(100, (streamPositionMs / 1000.0 - adStart) * 100 / ad.getDuration()));
            }
            adStart += candidate.getDuration();
        }
        return 0;
    }
}
