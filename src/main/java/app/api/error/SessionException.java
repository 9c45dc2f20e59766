package app.api.error;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * The server no longer accepts the session (HTTP 401).
 */
public class SessionException extends VolleyError {

    public SessionException(NetworkResponse response) {
        super(response);
    }
}
