package com.discovery.discoverygo.models.settings;

/**
 * One row of the settings screen; its type picks the row view (SettingsRowFactory).
 */
public abstract class BaseSettingsRow {

    public enum SettingsType {
        BUTTON,
        SWITCH,
        HEADER
    }

    public final SettingsType mSettingsType;
    public final String mTitle;

    public BaseSettingsRow(SettingsType settingsType, String title) {
        mSettingsType = settingsType;
        mTitle = title;
    }

    public SettingsType getSettingsType() {
        return mSettingsType;
    }

    public String getTitle() {
        return mTitle;
    }
}
