/*
 * Holds one page of a named collection of videos and shows, with its pagination. As a
 * GsonParcelable it can be passed in a Parcel as its JSON.
 */
package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.interfaces.IPagedModel;

import java.util.List;

/**
 * A named collection of videos and shows, a page at a time.
 */
public class EditorialCollection extends GsonParcelable implements IPagedModel {

    /**
     * Android finds this field by name when unparcelling, and the creator rebuilds an
     * EditorialCollection from the JSON string.
     */
    public static final GsonCreator<EditorialCollection> CREATOR = new GsonCreator<>(EditorialCollection.class);

    public String name;
    public List<CollectionItem> items;
    public EmbedPagination pagination;

    public String getName() {
        return name;
    }

    public List<CollectionItem> getItems() {
        return items;
    }

    public EmbedPagination getEmbedPagination() {
        return pagination;
    }
}
