package app.core.mobile.utils;

import app.analytics.AnalyticsManager;
import app.util.Logger;

import com.moat.analytics.mobile.dsy.MoatAdEvent;
import com.moat.analytics.mobile.dsy.MoatAdEventType;

/**
 * Sends ad events to the current Moat tracker, and keeps which of an ad's events were sent.
 */
public class MoatEventDispatcher {

    public static boolean _adStartSent;
    public static boolean _firstQuartileSent;
    public static boolean _midpointSent;
    public static boolean _thirdQuartileSent;
    public static boolean _completeSent;

    public static void reset() {
        _adStartSent = false;
        _firstQuartileSent = false;
        _midpointSent = false;
        _thirdQuartileSent = false;
        _completeSent = false;
    }

    public static void dispatchEvent(int adPosition, MoatAdEventType type, Double volume) {
        if (AnalyticsManager.mMoatVideoAdTracker != null) {
            AnalyticsManager.mMoatVideoAdTracker.dispatchEvent(new MoatAdEvent(type, adPosition, volume));
            Logger.debug("Moat " + type + " dispatched");
        }
    }
}
