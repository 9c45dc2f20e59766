package com.discovery.discoverygo;

import app.auth.EntitlementManager;
import android.app.Application;
import android.content.Context;

import app.content.fetch.AppConfig;

/**
 * The app: reachable from anywhere through mInstance.
 */
public class DiscoveryApplication extends Application {

    public static DiscoveryApplication mInstance;

    public String mAdvertisingId;
    public String mLastWebViewUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static DiscoveryApplication getInstance() {
        return mInstance;
    }

    /**
     * Whether a roadblock splash is configured to show before the videos.
     */
    public boolean isRoadBlockEnabled() {
        return AppConfig.getInstance().getRoadblock() != null;
    }

    /**
     * Whether a TV provider's sign-in is open.
     */
    public boolean isLoggedIn() {
        return EntitlementManager.getInstance().isAuthenticated();
    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    public void setAdvertisingId(String advertisingId) {
        mAdvertisingId = advertisingId;
    }

    /**
     * The web page left for a video, to come back to.
     */
    public String getLastWebViewUrl() {
        return mLastWebViewUrl;
    }

    public void setLastWebViewUrl(String url) {
        mLastWebViewUrl = url;
    }
}
