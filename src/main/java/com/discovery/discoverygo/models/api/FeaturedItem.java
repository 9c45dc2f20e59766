package com.discovery.discoverygo.models.api;

/**
 * One slide of the featured carousel: a show, a video or a curated list, by its type.
 */
public class FeaturedItem extends BaseModel {

    public String type;
    public String name;
    public String description;
    public Show show;
    public Video video;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Show getShow() {
        return show;
    }

    public Video getVideo() {
        return video;
    }
}
