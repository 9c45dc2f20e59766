package com.discovery.discoverygo.models.api;

/**
 * A genre; its SHOWS link lists the genre's shows.
 */
public class Genre extends BaseModel {

    public String id;
    public String name;

    public String getName() {
        return name;
    }
}
