package com.discovery.discoverygo.models.api;

import java.util.List;

/**
 * The episodes of a show that come after a video.
 */
public class Moreepisodes {
    public List<MoreepisodesItem> items;

    public List<MoreepisodesItem> getItems() {
        return items;
    }
}
