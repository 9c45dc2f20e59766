package com.discovery.models.interfaces.api.streams;

import com.discovery.models.enums.BeaconActionEnum;

/**
 * A tracking URL to call when something happens in playback.
 */
public interface IBeacon {

    String getBeaconUrl();

    boolean isSent();

    void setIsSent(boolean sent);

    void setAction(BeaconActionEnum action);
}
