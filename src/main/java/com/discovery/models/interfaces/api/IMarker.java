/*
 * Setters for a watch-progress marker; the unit passed with a position tells the implementation
 * how to read it.
 */
package com.discovery.models.interfaces.api;

import org.joda.time.DateTime;

/**
 * How far the user watched a video.
 */
public interface IMarker {

    enum TimeUnit {
        MILLISECONDS,
        SECONDS
    }

    void setVideoId(String videoId);

    void setPosition(long position, TimeUnit unit);

    void setUpdated(DateTime updated);

    void setCompletion(int completion);
}
