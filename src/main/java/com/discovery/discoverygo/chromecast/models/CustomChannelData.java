package com.discovery.discoverygo.chromecast.models;

import com.discovery.discoverygo.models.api.GsonParcelable;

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
        return GsonParcelable.GSON.toJson(this);
    }
}
