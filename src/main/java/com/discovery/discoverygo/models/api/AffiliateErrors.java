package com.discovery.discoverygo.models.api;

import java.util.Map;

/**
 * The sign-in error texts, by affiliate id and by network code; each entry holds status,
 * message and optional details.
 */
public class AffiliateErrors {

    public Map<String, Map<String, Object>> assetIdErrors;
    public Map<String, Map<String, Object>> networkCodeErrors;

    public Map getAssetIdErrors() {
        return assetIdErrors;
    }

    public Map getNetworkCodeErrors() {
        return networkCodeErrors;
    }
}
