package com.discovery.discoverygo.models.api;

/**
 * A season of a show; its EPISODES link lists its episodes.
 */
public class Season extends BaseModel {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
