package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.enums.RelEnum;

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

    public String getName() {
        return video != null ? video.getName() : show.getName();
    }

    /**
     * A video's show; nothing for a show.
     */
    public String getShowName() {
        return video != null ? video.getShowName() : null;
    }

    public String getImageHref(RelEnum rel, int width) {
        return ((BaseModel) getItem()).getImageHref(rel, width);
    }
}
