package app.data.errors.api;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * The content API answered with an error status (a 401 is a SessionException instead).
 */
public class ApiErrorException extends VolleyError {

    public ApiErrorException(NetworkResponse response) {
        super(response);
    }

    public Status getResponse() {
        return new Status(networkResponse.statusCode);
    }

    /**
     * The status of the API's answer.
     */
    public static class Status {
        public final int code;

        public Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
