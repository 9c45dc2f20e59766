/*
 * Every call just appends to SdkRecorder, and the static session methods keep no session state.
 */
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

    public static void prepareSession(String contentId) {
        SdkRecorder.record("conviva", "prepareSession", contentId);
    }

    public static void createSession(String contentId, String sessionId) {
        SdkRecorder.record("conviva", "createSession", contentId, sessionId);
    }

    public static void cleanupSession() {
        SdkRecorder.record("conviva", "cleanupSession");
    }

    public static void reportError(String message, boolean fatal) {
        SdkRecorder.record("conviva", "reportError", message, fatal);
    }

    public static void adStart(String position) {
        SdkRecorder.record("conviva", "adStart", position);
    }

    public static void adEnd() {
        SdkRecorder.record("conviva", "adEnd");
    }

    public static void adPodStart(int durationSeconds, String position, int podIndex) {
        SdkRecorder.record("conviva", "adPodStart", durationSeconds, position, podIndex);
    }

    public static void adPodEnd(int durationSeconds, String position, int podIndex) {
        SdkRecorder.record("conviva", "adPodEnd", durationSeconds, position, podIndex);
    }
}
