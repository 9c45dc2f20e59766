package com.discovery.models.api;

/**
 * A video in the user's lists, kept with the app's video it was made from.
 */
public class Video extends MediaContent {

    public com.discovery.discoverygo.models.api.Video video;

    public Video(com.discovery.discoverygo.models.api.Video video) {
        this.video = video;
        this.id = video.getId();
        this.name = video.getName();
    }

    public com.discovery.discoverygo.models.api.Video getVideo() {
        return video;
    }
}
