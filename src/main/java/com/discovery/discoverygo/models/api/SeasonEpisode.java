/*
 * Holds a show's latest episodes one page at a time, and can gather several pages into one list
 * through addItems.
 */
package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.interfaces.IPagedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A show's latest episodes, a page at a time.
 */
public class SeasonEpisode implements IPagedModel {

    /**
     * Starts empty, so addItems can append before any page arrives; pages join the list in the
     * order they are added.
     */
    public List<Video> items = new ArrayList<>();
    public EmbedPagination pagination;

    public List<Video> getItems() {
        return items;
    }

    public void addItems(List<Video> videos) {
        items.addAll(videos);
    }

    @Override
    public EmbedPagination getEmbedPagination() {
        return pagination;
    }
}
