/*
 * Holds the playback flags that the player view models share, and answers the interface's flag
 * queries from them. getId, isLiveVideo and validate are left to subclasses.
 */
package com.discovery.discoverygo.models.views.videoplayer;

import com.discovery.discoverygo.models.api.GsonParcelable;

public abstract class BaseVideoPlayerViewModel extends GsonParcelable implements IVideoPlayerViewModel {

    /**
     * Has no setter here; the VOD copy constructor sets it directly.
     */
    public boolean autoPlayed;
    public boolean continuousPlay;
    public boolean roadBlockInitiated;

    @Override
    public boolean isAutoPlayed() {
        return autoPlayed;
    }

    @Override
    public boolean isContinuousPlay() {
        return continuousPlay;
    }

    public void setIsContinuousPlay(boolean continuousPlay) {
        this.continuousPlay = continuousPlay;
    }

    @Override
    public boolean isRoadBlockInitiated() {
        return roadBlockInitiated;
    }

    public void setIsRoadBlockInitiated(boolean roadBlockInitiated) {
        this.roadBlockInitiated = roadBlockInitiated;
    }
}
