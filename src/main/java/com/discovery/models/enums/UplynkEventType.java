package com.discovery.models.enums;

/**
 * The event a playhead ping reports ("ev"); NULL sends none.
 */
public enum UplynkEventType {
    START("start"),
    SEEK("seek"),
    NULL("");

    public final String mValue;

    UplynkEventType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
