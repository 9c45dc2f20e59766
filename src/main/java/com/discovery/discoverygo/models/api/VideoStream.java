package com.discovery.discoverygo.models.api;

/**
 * The stream document of a video: what the player plays.
 */
public class VideoStream extends BaseModel {
}
