package com.conviva.api;

import analytics.sdk.SdkRecorder;

/**
 * Stand-in for the Conviva SDK's client: records what it is told.
 */
public class Client {

    public enum ErrorSeverity {
        FATAL,
        WARNING
    }

    public void release() {
        SdkRecorder.record("conviva", "release");
    }
}
