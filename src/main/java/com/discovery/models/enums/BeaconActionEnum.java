package com.discovery.models.enums;

/**
 * What was done with a beacon.
 */
public enum BeaconActionEnum {
    SENT
}
