package com.discovery.discoverygo.models.myvideos.enums;

/**
 * The user's video lists.
 */
public enum MyVideosTypeEnum {
    WATCHLIST
}
