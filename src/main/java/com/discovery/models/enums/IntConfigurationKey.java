package com.discovery.models.enums;

/**
 * The whole-number settings; ConfigProvider reads them by position.
 */
public enum IntConfigurationKey {
    BUFFER_MIN_MS,
    BUFFER_MAX_MS,
    BUFFER_FOR_PLAYBACK_MS,
    BUFFER_FOR_REBUFFER_MS,
    MAX_BITRATE,
    API_TIMEOUT_MS
}
