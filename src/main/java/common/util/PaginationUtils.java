package common.util;

import app.task.cancel.Callback;

public class PaginationUtils {

    /**
     * Fails at once through the callback.
     */
    public static void deliverError(String message, Callback<?> callback) {
        callback.onError(new Exception(message));
    }
}
