package app.util;

import android.util.Log;

/**
 * The app's log: one tag, messages and errors to android.util.Log.
 */
public class Logger {

    public static final String TAG = "velgo";

    public static String tagFor(Class<?> type) {
        return type.getSimpleName();
    }

    public static String createTag(Class<?> type) {
        return type.getSimpleName();
    }

    public static String makeTag(Class<?> type) {
        return type.getSimpleName();
    }

    public static String getTag(Class<?> type) {
        return type.getSimpleName();
    }

    public static String getTag(String name) {
        return name;
    }

    public static String makeLogTag(String name) {
        return name;
    }

    public static void log(Object message) {
        if (message instanceof Throwable) {
            logError((Throwable) message);
        } else {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logDebug(Throwable error) {
        Log.d(TAG, String.valueOf(error));
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable error) {
        logError(error);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logException(Throwable error) {
        logError(error);
    }

    public static void logThrowable(Throwable error) {
        logError(error);
    }
}
