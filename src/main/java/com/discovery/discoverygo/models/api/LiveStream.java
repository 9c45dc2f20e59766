package com.discovery.discoverygo.models.api;

/**
 * A channel streaming live, with links to its images.
 */
public class LiveStream extends GsonParcelable {

    public static final Creator<LiveStream> CREATOR = new Creator<>(LiveStream.class);

    public String id;
    public String name;
    public String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
