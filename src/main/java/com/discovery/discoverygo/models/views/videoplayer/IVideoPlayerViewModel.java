package com.discovery.discoverygo.models.views.videoplayer;

import android.os.Parcelable;

/**
 * What the player screen is asked to play, and how it was asked.
 */
public interface IVideoPlayerViewModel extends Parcelable {

    String getId();

    boolean isLiveVideo();

    boolean isAutoPlayed();

    boolean isContinuousPlay();

    boolean isRoadBlockInitiated();

    /**
     * @throws Exception when the model lacks what the player needs
     */
    void validate() throws Exception;
}
