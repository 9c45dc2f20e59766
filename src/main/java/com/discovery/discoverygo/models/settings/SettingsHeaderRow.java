/*
 * A settings row of type HEADER that carries only its title.
 */
package com.discovery.discoverygo.models.settings;

public class SettingsHeaderRow extends BaseSettingsRow {

    public SettingsHeaderRow(String title) {
        super(SettingsType.HEADER, title);
    }
}
