package com.discovery.discoverygo.models.api;

/**
 * A show, with links to its page, images and shows lists.
 */
public class Show extends GsonParcelable {

    public static final GsonCreator<Show> CREATOR = new GsonCreator<>(Show.class);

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

    /**
     * The show's page, at the given show-page link.
     */
    public String getShowPageHref(String showPageHref) {
        return showPageHref;
    }
}
