package com.discovery.discoverygo.models.api;

/**
 * One of the more episodes.
 */
public class MoreepisodesItem {
    public Video item;

    public Video getItem() {
        return item;
    }
}
