/*
 * Tracking beacon holding its URL and a sent flag that callers toggle; setAction stores the
 * action, but no getter here reads it back.
 */
package com.discovery.models.api.streams;

import com.discovery.models.enums.BeaconActionEnum;
import com.discovery.models.interfaces.api.streams.IBeacon;

public class Beacon implements IBeacon {

    public String url;
    public boolean sent;
    public BeaconActionEnum action;

    @Override
    public String getBeaconUrl() {
        return url;
    }

    @Override
    public boolean isSent() {
        return sent;
    }

    @Override
    public void setIsSent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public void setAction(BeaconActionEnum action) {
        this.action = action;
    }
}
