package com.discovery.models.interfaces.api;

/**
 * Something the user can watch or has watched: a video, a show.
 */
public interface IMediaContent {

    String getId();

    String getName();
}
