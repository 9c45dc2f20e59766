/*
 * Whether a stream is on demand or live.
 */
package com.discovery.models.enums;

public enum StreamTypeEnum {
    VOD,
    LIVE
}
