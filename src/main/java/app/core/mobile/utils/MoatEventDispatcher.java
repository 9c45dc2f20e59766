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
        // An ad's start, quartiles and completion go out once each, until the flags are cleared for the next ad.
        if (isSent(type)) {
            return;
        }
        if (AnalyticsManager.mMoatVideoAdTracker != null) {
            AnalyticsManager.mMoatVideoAdTracker.dispatchEvent(new MoatAdEvent(type, adPosition, volume));
            Logger.debug("Moat " + type + " dispatched");
        }
    }

    /**
     * Whether the ad's event of this type was already sent; marks it sent. Other events are never marked.
     */
    public static boolean isSent(MoatAdEventType type) {
        boolean sent;
        switch (type) {
            case AD_EVT_START:
                sent = _adStartSent;
                _adStartSent = true;
                break;
            case AD_EVT_FIRST_QUARTILE:
                sent = _firstQuartileSent;
                _firstQuartileSent = true;
                break;
            case AD_EVT_MID_POINT:
                sent = _midpointSent;
                _midpointSent = true;
                break;
            case AD_EVT_THIRD_QUARTILE:
                sent = _thirdQuartileSent;
                _thirdQuartileSent = true;
                break;
            case AD_EVT_COMPLETE:
                sent = _completeSent;
                _completeSent = true;
                break;
            default:
                sent = false;
        }
        return sent;
    }
}
