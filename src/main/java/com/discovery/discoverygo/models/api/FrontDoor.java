package com.discovery.discoverygo.models.api;

/**
 * The content API's root document: a link to each resource the app reads.
 */
public class FrontDoor extends BaseModel {
}
