package com.discovery.discoverygo.models.api.interfaces;

import com.discovery.discoverygo.models.api.EmbedPagination;

/**
 * A document that is one page of a collection.
 */
public interface IPagedModel {

    EmbedPagination getEmbedPagination();
}
