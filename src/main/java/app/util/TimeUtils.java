package app.util;

import java.util.TimeZone;

public class TimeUtils {

    /**
     * A value that a logarithm accepts: at least 1.
     */
    public static long toSafeValue(long value) {
        return Math.max(1, value);
    }

    /**
     * A retry delay is never negative.
     */
    public static long clampRetryDelay(long delay) {
        return Math.max(0, delay);
    }

    /**
     * This device's offset from UTC now, in hours.
     */
    public static double getUtcOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }
}
