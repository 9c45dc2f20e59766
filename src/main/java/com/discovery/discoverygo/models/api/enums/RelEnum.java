/*
 * Lists the link rels the app knows. Each is tied by @SerializedName to the lowercase string the
 * content API sends, so Gson can turn a link's rel into a constant.
 */
package com.discovery.discoverygo.models.api.enums;

import com.google.gson.annotations.SerializedName;

/**
 * The rel of a link, as the content API names it.
 */
public enum RelEnum {
    /**
     * Gson matches the serialized strings, not the constant names. A rel string that matches none
     * of them becomes null in a Link, so code reading getRel must allow for that.
     */
    @SerializedName("affiliate_errors") AFFILIATE_ERRORS,
    @SerializedName("affiliates") AFFILIATES,
    @SerializedName("authorization") AUTHORIZATION,
    @SerializedName("authorize") AUTHORIZE,
    @SerializedName("clips_categories") CLIPS_CATEGORIES,
    @SerializedName("collection_with_slug") COLLECTION_WITH_SLUG,
    @SerializedName("config") CONFIG,
    @SerializedName("contact") CONTACT,
    @SerializedName("continue_watching") CONTINUE_WATCHING,
    @SerializedName("curatedlist") CURATEDLIST,
    @SerializedName("episodes") EPISODES,
    @SerializedName("expanded_curated_list") EXPANDED_CURATED_LIST,
    @SerializedName("faq") FAQ,
    @SerializedName("featured_page") FEATURED_PAGE,
    @SerializedName("genres") GENRES,
    @SerializedName("image_1x1") IMAGE_1x1,
    @SerializedName("image_16x9") IMAGE_16x9,
    @SerializedName("image_4x3") IMAGE_4x3,
    @SerializedName("livestreams") LIVESTREAMS,
    @SerializedName("logout") LOGOUT,
    @SerializedName("messages") MESSAGES,
    @SerializedName("moreepisodes") MOREEPISODES,
    @SerializedName("moreshows") MORESHOWS,
    @SerializedName("my_videos") MY_VIDEOS,
    @SerializedName("self") SELF,
    @SerializedName("ssdai_play") SSDAI_PLAY,
    @SerializedName("shows") SHOWS,
    @SerializedName("shows_az") SHOWS_AZ,
    @SerializedName("shows_latest") SHOWS_LATEST,
    @SerializedName("show_page") SHOW_PAGE,
    @SerializedName("terms") TERMS,
    @SerializedName("videos") VIDEOS
}
