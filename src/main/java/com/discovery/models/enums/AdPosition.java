/*
 * Each position serializes through Gson as its lowercase name, and getValue returns that same
 * string, so MIDROLL gives midroll.
 */
package com.discovery.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Where an ad break stands in the content.
 */
public enum AdPosition {
    @SerializedName("preroll") PREROLL("preroll"),
    @SerializedName("midroll") MIDROLL("midroll"),
    @SerializedName("postroll") POSTROLL("postroll");

    public final String mValue;

    AdPosition(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
