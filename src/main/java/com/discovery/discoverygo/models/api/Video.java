package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;

/**
 * An episode or clip of a show.
 */
public class Video extends GsonParcelable implements IVideoContentModel {

    public static final Creator<Video> CREATOR = new Creator<>(Video.class);

    public String id;
    public String name;
    public String showName;
    public String description;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public String getDescription() {
        return description;
    }
}
