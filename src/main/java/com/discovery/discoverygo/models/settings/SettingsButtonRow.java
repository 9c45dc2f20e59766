package com.discovery.discoverygo.models.settings;

/**
 * A row that runs its action when tapped.
 */
public class SettingsButtonRow extends BaseSettingsRow {

    public final Runnable mAction;

    public SettingsButtonRow(String title, Runnable action) {
        super(SettingsType.BUTTON, title);
        mAction = action;
    }

    public Runnable getAction() {
        return mAction;
    }
}
