package com.discovery.models.enums;

/**
 * The whole-number settings that ConfigProvider reads.
 */
public enum IntConfigurationKey {
    BUFFER_MIN_MS,
    BUFFER_MAX_MS,
    BUFFER_FOR_PLAYBACK_MS,
    BUFFER_FOR_REBUFFER_MS,
    MAX_BITRATE,
    API_TIMEOUT_MS
}
