package com.discovery.discoverygo.models.api.enums;

import com.google.gson.annotations.SerializedName;

/**
 * How a support page's content is given: as HTML, or as the URL of a page.
 */
public enum FormatEnum {
    @SerializedName("html") HTML,
    @SerializedName("url") URL
}
