package com.discovery.discoverygo.models.api;

/**
 * A welcome page shown before the first use.
 */
public class WelcomePages extends BaseModel {
}
