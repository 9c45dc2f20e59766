package app.core.mobile.listeners.roadblock;

/**
 * The roadblock splash's way on: the viewer skipped it or took its offer.
 */
public interface RoadBlockSplashListener {
    void onSplashSkipped();

    void onSplashActionClicked();
}
