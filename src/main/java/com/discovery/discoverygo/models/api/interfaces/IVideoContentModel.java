package com.discovery.discoverygo.models.api.interfaces;

import android.os.Parcelable;

/**
 * Something the player plays: a video or a live stream.
 */
public interface IVideoContentModel extends Parcelable {

    String getId();

    String getName();

    String getTitle();

    boolean isLiveVideo();

    boolean isAuthenticated();

    String getPrimaryNetworkCode();

    String getSsdaiPlayLink();

    /**
     * How much of it the user has watched, from 0 to 1.
     */
    double getResumePositionPercent();

    long getResumePositionMilliseconds();
}
