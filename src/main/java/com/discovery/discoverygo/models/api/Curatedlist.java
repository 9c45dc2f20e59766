/*
 * Holds one page of a named curated list: its name, description and entries, with the pagination
 * that says where the next page is. As an IPagedModel it hands that pagination to any code that
 * pages through such documents.
 */
package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.interfaces.IPagedModel;

import java.util.List;

/**
 * A curated list of videos and shows, a page at a time.
 */
public class Curatedlist extends BaseModel implements IPagedModel {

    public String name;
    public String description;
    public List<CuratedlistItem> items;
    public EmbedPagination pagination;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<CuratedlistItem> getItems() {
        return items;
    }

    @Override
    public EmbedPagination getEmbedPagination() {
        return pagination;
    }
}
