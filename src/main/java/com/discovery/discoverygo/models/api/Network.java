/*
 * Holds a TV network's code, name and air date; the name and air date are shown in a video's wide
 * details.
 */
package com.discovery.discoverygo.models.api;

/**
 * A TV network.
 */
public class Network {

    public String code;
    public String name;
    public String airDate;

    public String getCode() {
        return code;
    }

    public String getAirDate() {
        return airDate;
    }
}
