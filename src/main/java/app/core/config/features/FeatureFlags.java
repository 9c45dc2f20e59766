package app.core.config.features;

import app.content.fetch.AppConfig;

/**
 * Whether ad and video-view beacons are reported, as the app config says.
 */
public class FeatureFlags {

    public boolean isEnabled() {
        return AppConfig.getInstance().isBeaconReportingEnabled();
    }
}
