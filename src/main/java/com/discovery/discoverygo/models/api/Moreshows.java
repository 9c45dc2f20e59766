package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.interfaces.IPagedModel;

import java.util.List;

/**
 * Shows like a given one, a page at a time; its SELF link is its first page.
 */
public class Moreshows extends BaseModel implements IPagedModel {

    public List<Show> items;
    public EmbedPagination pagination;

    public List<Show> getItems() {
        return items;
    }

    @Override
    public EmbedPagination getEmbedPagination() {
        return pagination;
    }
}
