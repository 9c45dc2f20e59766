package com.discovery.discoverygo.models.api;

/**
 * A TV provider that a user signs in with; its links authorize and log out.
 */
public class Affiliate extends BaseModel {

    public String id;
    public String name;
    public String logoWhiteUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoWhiteUrl() {
        return logoWhiteUrl;
    }
}
