/*
 * Sends every message to android.util.Log under the fixed TAG; the getTag helpers only compute a
 * name, and none of the logging methods here use them.
 */
package app.util;

import android.util.Log;

/**
 * The app's log: one tag, messages and errors to android.util.Log.
 */
public class Logger {

    public static final String TAG = "velgo";

    public static String getTag(Class<?> type) {
        return type.getSimpleName();
    }

    public static String getTag(String name) {
        return name;
    }

    /**
     * A Throwable goes to error so that its stack trace is logged; any other object, including
     * null, is logged at debug level through String.valueOf, so null prints as "null".
     */
    public static void log(Object message) {
        if (message instanceof Throwable) {
            error((Throwable) message);
        } else {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void debug(Throwable error) {
        Log.d(TAG, String.valueOf(error));
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable error) {
        // Passing the throwable as the third argument makes Log append its stack trace after the
        // message text.
        Log.e(TAG, String.valueOf(error), error);
    }
}
