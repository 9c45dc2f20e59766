/*
 * A SWITCH-typed settings row whose checked state starts from the constructor and can later change
 * through setChecked.
 */
package com.discovery.discoverygo.models.settings;

/**
 * A row with an on/off switch.
 */
public class SettingsSwitchRow extends BaseSettingsRow {

    public boolean mChecked;

    public SettingsSwitchRow(String title, boolean checked) {
        super(SettingsType.SWITCH, title);
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
