/*
 * Wraps a Volley network response whose status marks an API error. The status is exposed both as
 * the message text and as a small ErrorResponse.
 */
package app.data.errors.api;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * The API answered with an error status.
 */
public class ApiErrorException extends VolleyError {

    public ApiErrorException(NetworkResponse response) {
        super(response);
    }

    @Override
    public String getMessage() {
        // The message uses the status alone, so a 404 gives "HTTP 404"; the body is not read.
        return "HTTP " + networkResponse.statusCode;
    }

    public ErrorResponse getResponse() {
        // Each call returns a new ErrorResponse holding only the status code.
        return new ErrorResponse(networkResponse.statusCode);
    }

    /**
     * The error answer's status.
     */
    public static class ErrorResponse {
        public final int code;

        public ErrorResponse(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
