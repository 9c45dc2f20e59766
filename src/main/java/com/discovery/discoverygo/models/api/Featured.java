/*
 * Holds one page of featured carousel items and its pagination. FeaturedPageParser builds it from
 * the section whose type is featured, and it can travel in a Parcel as JSON.
 */
package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.interfaces.IPagedModel;

import java.util.List;

/**
 * The featured section of the featured page.
 */
public class Featured extends GsonParcelable implements IPagedModel {

    public static final GsonCreator<Featured> CREATOR = new GsonCreator<>(Featured.class);

    public List<FeaturedItem> items;
    public EmbedPagination pagination;

    public List<FeaturedItem> getItems() {
        return items;
    }

    public EmbedPagination getEmbedPagination() {
        return pagination;
    }
}
