package com.discovery.discoverygo.models.api;

/**
 * An entry of an editorial collection: a video or a show.
 */
public class CollectionItem {

    public Video video;
    public Show show;

    /**
     * The video, or else the show.
     */
    public Object getItem() {
        return video != null ? video : show;
    }
}
