package com.moat.analytics.mobile.dsy;

/**
 * Stand-in for the Moat SDK's ad event: its type, the ad position (ms) and the volume.
 */
public class MoatAdEvent {

    /**
     * The volume of an unmuted player.
     */
    public static final Double VOLUME_UNMUTED = 1.0;

    public final MoatAdEventType mType;
    public final Integer mPosition;
    public final Double mVolume;

    public MoatAdEvent(MoatAdEventType type, Integer position, Double volume) {
        mType = type;
        mPosition = position;
        mVolume = volume;
    }

    @Override
    public String toString() {
        return mType + "@" + mPosition;
    }
}
