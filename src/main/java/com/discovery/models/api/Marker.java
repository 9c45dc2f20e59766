/*
 * Progress marker, built from a video or through the IMarker setters, that stores the position in
 * milliseconds and the update time as epoch milliseconds.
 */
package com.discovery.models.api;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.models.interfaces.api.IMarker;

import org.joda.time.DateTime;

/**
 * A progress marker: the video, the position in milliseconds, when, and the percent watched.
 */
public class Marker implements IMarker {

    public String videoId;
    public long position;
    public long updated;
    public int completion;

    public static Marker fromVideo(Video video, long positionMs, DateTime updated) {
        Marker marker = new Marker();
        marker.videoId = video.getId();
        marker.position = positionMs;
        // A null time stamps the marker with the current time.
        marker.setUpdated(updated == null ? new DateTime() : updated);
        return marker;
    }

    @Override
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void setPosition(long position, TimeUnit unit) {
        // Seconds are scaled to milliseconds, so 90 s becomes 90000; any other unit is stored as
        // given.
        this.position = unit == TimeUnit.SECONDS ? position * 1000 : position;
    }

    @Override
    public void setUpdated(DateTime updated) {
        // The time is stored as epoch milliseconds, so a null DateTime throws here.
        this.updated = updated.getMillis();
    }

    @Override
    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getPosition() {
        return position;
    }

    public int getCompletion() {
        return completion;
    }
}
