/*
 * setActivity and the view are ignored, and trackVideoAd always returns true.
 */
package com.moat.analytics.mobile.dsy;

import android.app.Activity;
import android.view.View;

import analytics.sdk.SdkRecorder;

import java.util.Map;

/**
 * Stand-in for the Moat SDK's video ad tracker: records what it is told.
 */
public class ReactiveVideoTracker {

    public final String mPartnerCode;

    public ReactiveVideoTracker(String partnerCode) {
        mPartnerCode = partnerCode;
    }

    public void setActivity(Activity activity) {
    }

    public boolean trackVideoAd(Map<String, String> adIds, Integer duration, View view) {
        SdkRecorder.record("moat", "trackVideoAd", mPartnerCode, adIds, duration);
        return true;
    }

    public void dispatchEvent(MoatAdEvent event) {
        SdkRecorder.record("moat", "dispatchEvent", event);
    }

    public void stopTracking() {
        SdkRecorder.record("moat", "stopTracking");
    }
}
