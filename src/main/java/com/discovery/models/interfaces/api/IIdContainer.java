/*
 * Anything that exposes a string id.
 */
package com.discovery.models.interfaces.api;

public interface IIdContainer {

    String getId();
}
