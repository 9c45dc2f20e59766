package com.discovery.models.interfaces.api;

/**
 * A playback session's stream.
 */
public interface IVideoStream {

    String getSessionId();
}
