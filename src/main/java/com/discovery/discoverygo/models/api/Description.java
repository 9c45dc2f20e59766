/*
 * Holds the standard text of a video's description, read through Video.getDescription.
 */
package com.discovery.discoverygo.models.api;

/**
 * A video's description.
 */
public class Description {
    public String standard;

    public String getStandard() {
        return standard;
    }
}
