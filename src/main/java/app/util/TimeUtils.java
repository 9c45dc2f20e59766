package app.util;

import org.joda.time.DateTime;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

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

    public static long toSeconds(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    public static long roundToSeconds(long millis) {
        return Math.round(millis / 1000.0);
    }

    public static long secondsToMillis(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    public static long absoluteDelta(long delta) {
        return Math.abs(delta);
    }

    /**
     * The ISO date in the given pattern, or null without a date.
     */
    public static String formatDate(String isoDate, String pattern) {
        return isoDate == null ? null : new DateTime(isoDate).toString(pattern);
    }

    /**
     * This device's offset from UTC now, in hours.
     */
    public static double getUtcOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }
}
