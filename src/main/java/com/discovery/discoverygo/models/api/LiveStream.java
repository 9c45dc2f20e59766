/*
 * Describes a network's live stream in the form the player takes, an IVideoContentModel, and
 * passes it in a Parcel as JSON. Where a live stream has no episode data its answers are fixed: it
 * is always live and its resume position is always zero.
 */
package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;

/**
 * A live stream of a network.
 */
public class LiveStream extends GsonParcelable implements IVideoContentModel {

    public static final GsonCreator<LiveStream> CREATOR = new GsonCreator<>(LiveStream.class);

    public String id;
    public String name;
    public String description;
    public boolean authenticated;
    public Network primaryNetwork;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        // The title is the same as the name.
        return name;
    }

    @Override
    public boolean isLiveVideo() {
        return true;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public String getPrimaryNetworkCode() {
        // Gives null instead of failing when the stream has no primary network.
        return primaryNetwork == null ? null : primaryNetwork.getCode();
    }

    @Override
    public String getSsdaiPlayLink() {
        // The play link is the href of this document's SSDAI_PLAY link, looked up through
        // getLinksHref.
        return getLinksHref(RelEnum.SSDAI_PLAY);
    }


    @Override
    public double getResumePositionPercent() {
        // A live stream has no saved progress, so both resume values are 0.
        return 0;
    }

    @Override
    public long getResumePositionMilliseconds() {
        return 0;
    }
}
