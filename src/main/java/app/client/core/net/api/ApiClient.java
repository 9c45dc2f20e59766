package app.client.core.net.api;

import android.content.Context;

import app.network.Request;

import com.android.volley.Response;
import com.discovery.discoverygo.models.api.FrontDoor;
import com.discovery.discoverygo.models.api.WelcomePages;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Builds the content API's requests; the caller's manager sends them through RequestTracker.
 */
public class ApiClient {

    public static Request<FrontDoor> getFrontDoor(Context context, String url, Response.Listener<FrontDoor> listener, Response.ErrorListener errorListener) {
        return new Request<>(url, FrontDoor.class, listener, errorListener);
    }

    public static Request<List<WelcomePages>> getWelcomePages(Context context, String href, Response.Listener<List<WelcomePages>> listener, Response.ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<List<WelcomePages>>() {}.getType(), listener, errorListener);
    }
}
