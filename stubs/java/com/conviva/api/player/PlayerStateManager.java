/*
 * Each report only appends to SdkRecorder; setPlayerState declares ConvivaException but never
 * throws it.
 */
package com.conviva.api.player;

import analytics.sdk.SdkRecorder;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;

/**
 * Stand-in for the Conviva SDK's player state reporter: records each report.
 */
public class PlayerStateManager {

    public enum PlayerState {
        STOPPED,
        PLAYING,
        BUFFERING,
        PAUSED,
        UNKNOWN
    }

    public void setPlayerState(PlayerState state) throws ConvivaException {
        SdkRecorder.record("conviva", "setPlayerState", state);
    }

    public void sendError(String message, Client.ErrorSeverity severity) {
        SdkRecorder.record("conviva", "sendError", message, severity);
    }

    public void setPlayerSeekStart(int positionMs) {
        SdkRecorder.record("conviva", "setPlayerSeekStart", positionMs);
    }

    public void setBitrateKbps(int bitrateKbps) {
        SdkRecorder.record("conviva", "setBitrateKbps", bitrateKbps);
    }

    public void setRenderedFrameRate(int frameRate) {
        SdkRecorder.record("conviva", "setRenderedFrameRate", frameRate);
    }
}
