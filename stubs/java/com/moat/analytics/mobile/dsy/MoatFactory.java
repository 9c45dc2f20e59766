/*
 * The tracker it creates keeps only the plugin's partner code.
 */
package com.moat.analytics.mobile.dsy;

/**
 * Stand-in for the Moat SDK's factory.
 */
public class MoatFactory {

    public static MoatFactory create() {
        return new MoatFactory();
    }

    public ReactiveVideoTracker createCustomTracker(ReactiveVideoTrackerPlugin plugin) {
        return new ReactiveVideoTracker(plugin.mPartnerCode);
    }
}
