/*
 * Keeps one process-wide AppConfig, made lazily on first call; the nested Entries, Events and
 * Features objects are created with their parent, so chained getters such as
 * isBeaconReportingEnabled read through without null checks on a fresh instance.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.settings.Roadblock;

/**
 * The app's remote configuration; until one is loaded, its defaults.
 */
public class AppConfig {

    public static AppConfig sInstance;

    public Config mConfig = new Config();

    /**
     * Synchronized so two first calls at once cannot each create an instance.
     */
    public static synchronized AppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfig();
        }
        return sInstance;
    }

    public Config getConfig() {
        return mConfig;
    }

    /**
     * The roadblock splash to show, or null for none.
     */
    public Roadblock getRoadblock() {
        // Config never sets roadblock itself, so this stays null until something assigns it.
        return mConfig.roadblock;
    }

    public boolean isBeaconReportingEnabled() {
        return mConfig.entries.features.beaconReporting;
    }

    public boolean isContinueWatchingSyncEnabled() {
        return mConfig.entries.features.continueWatchingSync;
    }

    public static class Config {
        public Entries entries = new Entries();
        public Roadblock roadblock;

        public Entries getEntries() {
            return entries;
        }
    }

    public static class Entries {
        public Events events = new Events();
        public Features features = new Features();

        public Events getEvents() {
            return events;
        }
    }

    public static class Events {
        /**
         * 5000 ms by default, so five seconds between progress events until a config says
         * otherwise.
         */
        public long playbackProgressFrequencyInMs = 5000;

        public long getPlaybackProgressFrequencyInMs() {
            return playbackProgressFrequencyInMs;
        }
    }

    public static class Features {
        public boolean beaconReporting = true;
        /**
         * Left unset, so false by default, while beaconReporting starts true.
         */
        public boolean continueWatchingSync;
    }
}
