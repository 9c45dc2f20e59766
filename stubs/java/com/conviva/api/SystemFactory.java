package com.conviva.api;

import analytics.sdk.SdkRecorder;

/**
 * Stand-in for the Conviva SDK's platform factory.
 */
public class SystemFactory {

    public void release() {
        SdkRecorder.record("conviva", "releaseSystemFactory");
    }
}
