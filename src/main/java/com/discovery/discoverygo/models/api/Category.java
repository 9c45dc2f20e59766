package com.discovery.discoverygo.models.api;

/**
 * A category of a show's clips.
 */
public class Category extends BaseModel {

    public String id;
    public String name;

    public String getName() {
        return name;
    }
}
