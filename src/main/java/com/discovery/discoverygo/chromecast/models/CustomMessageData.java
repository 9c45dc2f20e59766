package com.discovery.discoverygo.chromecast.models;

import com.discovery.discoverygo.models.api.GsonParcelable;

/**
 * A message from the receiver on the custom channel: an ad starts or ends, and whether content plays.
 */
public class CustomMessageData {
    public String type;
    public boolean isPlayingContent;

    public static CustomMessageData createFromJsonString(String json) {
        return GsonParcelable.GSON.fromJson(json, CustomMessageData.class);
    }

    public String getType() {
        return type;
    }

    public boolean getIsPlayingContent() {
        return isPlayingContent;
    }
}
