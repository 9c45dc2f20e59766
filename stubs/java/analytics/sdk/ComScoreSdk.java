package analytics.sdk;

/**
 * Stand-in for the ComScore streaming analytics SDK: records what it is told.
 */
public class ComScoreSdk {

    public void startTracking() {
        SdkRecorder.record("comscore", "startTracking");
    }

    public void playAds(Object labels) {
        SdkRecorder.record("comscore", "playVideoAdvertisement", labels);
    }

    public void playContent(Object labels) {
        SdkRecorder.record("comscore", "playVideoContentPart", labels);
    }

    public void stop() {
        SdkRecorder.record("comscore", "stop");
    }
}
