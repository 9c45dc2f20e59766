package app.client.core.net.api;

import android.content.Context;

import app.client.core.net.api.model.Response;
import app.network.Request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.api.AffiliateErrors;
import com.discovery.discoverygo.models.api.FrontDoor;
import com.discovery.discoverygo.models.api.WelcomePages;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Builds the content API's requests; the caller's manager sends them through RequestTracker.
 */
public class ApiClient {

    public static Request<FrontDoor> getFrontDoor(Context context, String url, Listener<FrontDoor> listener, ErrorListener errorListener) {
        return new Request<>(url, FrontDoor.class, listener, errorListener);
    }

    public static Request<List<WelcomePages>> getWelcomePages(Context context, String href, Listener<List<WelcomePages>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<List<WelcomePages>>() {}.getType(), listener, errorListener);
    }

    public static Request<Response<List<Affiliate>>> getAffiliates(Context context, String href, Listener<Response<List<Affiliate>>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<Response<List<Affiliate>>>() {}.getType(), listener, errorListener);
    }

    public static Request<AffiliateErrors> getAffiliateErrors(Context context, String href, Listener<AffiliateErrors> listener, ErrorListener errorListener) {
        return new Request<>(href, AffiliateErrors.class, listener, errorListener);
    }

    /**
     * The logout service answers true once the provider's session is ended.
     */
    public static Request<Boolean> logoutAffiliate(Context context, String url, Listener<Boolean> listener) {
        return new Request<>(url, Boolean.class, listener, null);
    }
}
