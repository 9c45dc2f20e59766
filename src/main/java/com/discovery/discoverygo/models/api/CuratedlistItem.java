package com.discovery.discoverygo.models.api;

/**
 * An entry of a curated list: a video or a show.
 */
public class CuratedlistItem extends CollectionItem {
}
