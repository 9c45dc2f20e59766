/*
 * Every call just appends to SdkRecorder, and isReady is fixed at true.
 */
package analytics.sdk;

/**
 * Stand-in for the Nielsen measurement SDK: records what it is told.
 */
public class NielsenSdk {

    public boolean isReady() {
        return true;
    }

    public void sendTag(String id3Tag) {
        SdkRecorder.record("nielsen", "sendID3", id3Tag);
    }

    public void endSession() {
        SdkRecorder.record("nielsen", "end");
    }

    public void loadMetadata(Object metadata) {
        SdkRecorder.record("nielsen", "loadMetadata", metadata);
    }

    public void setPlayheadPosition(long playheadSeconds) {
        SdkRecorder.record("nielsen", "setPlayheadPosition", playheadSeconds);
    }

    public void stop() {
        SdkRecorder.record("nielsen", "stop");
    }
}
