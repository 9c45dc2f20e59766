package com.discovery.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * What a piece of content is, as the content API names it.
 */
public enum TypeEnum {
    @SerializedName("episode") EPISODE,
    @SerializedName("clip") CLIP,
    @SerializedName("show") SHOW,
    @SerializedName("series") SERIES,
    @SerializedName("special") SPECIAL
}
