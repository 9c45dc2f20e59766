/*
 * Gson maps each constant to and from its lowercase name, so an episode item's type string is
 * episode.
 */
package com.discovery.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * What kind of content an item is.
 */
public enum TypeEnum {
    @SerializedName("episode") EPISODE,
    @SerializedName("clip") CLIP,
    @SerializedName("preview") PREVIEW,
    @SerializedName("show") SHOW,
    @SerializedName("stunt") STUNT,
    @SerializedName("series") SERIES,
    @SerializedName("special") SPECIAL
}
