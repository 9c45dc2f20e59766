package app.core.ads.beacons;

import com.discovery.models.api.streams.AdBreak;
import com.discovery.models.interfaces.api.streams.IAd;
import com.discovery.models.interfaces.api.streams.IAdBreak;

public class AdUtils {

    /**
     * Whether the ad leads somewhere when tapped.
     */
    public static boolean hasClickThrough(IAd ad) {
        return ad != null && !ad.getClickThroughBeacon().isEmpty() && ad.getClickThroughBeacon().get(0).getBeaconUrl() != null;
    }

    /**
     * A break with no ads in it plays nothing.
     */
    public static boolean isEmptyAdBreak(IAdBreak adBreak) {
        return adBreak == null || adBreak instanceof AdBreak && ((AdBreak) adBreak).ads.isEmpty();
    }
}
