/*
 * Carries the fields of one token answer from the authorization service, each exposed by a plain
 * getter with no checks or conversion.
 */
package com.discovery.discoverygo.models.api;

/**
 * A token answer of the authorization service, in JSON.
 */
public class GAuthResponse {

    public String accessToken;
    public String refreshToken;
    /**
     * Being a primitive, this reads 0 rather than null when never set, and this class fixes no
     * unit for it.
     */
    public long expiresIn;
    public String uuid;
    public String affiliateId;
    public String apiUuid;
    public String authClientId;
    public String hashedUuid;
    public String hbaStatus;
    public String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAffiliateId() {
        return affiliateId;
    }

    public String getApiUuid() {
        return apiUuid;
    }

    public String getAuthClientId() {
        return authClientId;
    }

    public String getHashedUuid() {
        return hashedUuid;
    }

    public String getHbaStatus() {
        return hbaStatus;
    }

    public String getTokenType() {
        return tokenType;
    }
}
