package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.discovery.discoverygo.models.api.GsonParcelable;
import com.google.gson.Gson;

import app.api.error.SessionException;
import app.data.errors.api.ApiErrorException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * The app's request: a GET (or another method) whose JSON body is read into the given type
 * (Gson), or kept as a JSONArray or JSONObject when that is the type asked for.
 *
 * @param <T> - The type of the parsed response
 */
public class Request<T> extends com.android.volley.Request<T> {

    public static final Gson GSON = GsonParcelable.GSON;

    public final Type mType;
    public final Response.Listener<T> mListener;

    public Request(String url, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, type, listener, errorListener);
    }

    public Request(int method, String url, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mType = type;
        mListener = listener;
        setTag(url);
        setShouldCache(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            T data = mType == JSONArray.class ? (T) new JSONArray(json) : mType == JSONObject.class ? (T) new JSONObject(json) : GSON.fromJson(json, mType);
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * A 401 means the session is no longer accepted; another error status is the API's error.
     */
    @Override
    public VolleyError parseNetworkError(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            return new SessionException(error.networkResponse);
        }
        if (error.networkResponse != null) {
            return new ApiErrorException(error.networkResponse);
        }
        return error;
    }

    @Override
    public void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
