package com.discovery.discoverygo.chromecast.models;

import com.google.gson.Gson;

/**
 * A message the app sends to the receiver on the custom channel.
 */
public class CustomChannelData {
    public enum CustomChannelType {
        IS_PLAYING_CONTENT
    }

    public final CustomChannelType type;

    public CustomChannelData(CustomChannelType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
