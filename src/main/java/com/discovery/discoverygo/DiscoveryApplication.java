package com.discovery.discoverygo;

import android.app.Application;
import android.content.Context;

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
