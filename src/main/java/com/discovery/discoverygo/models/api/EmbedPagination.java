package com.discovery.discoverygo.models.api;

/**
 * The paging part of a collection document: where its next page is, if any.
 */
public class EmbedPagination {

    public String next;

    public String getNext() {
        return next;
    }
}
