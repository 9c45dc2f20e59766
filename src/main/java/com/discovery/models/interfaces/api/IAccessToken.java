/*
 * Exposes an access token as a string.
 */
package com.discovery.models.interfaces.api;

public interface IAccessToken {

    String getAccessToken();
}
