/*
 * Handles the reply to an affiliate logout request. The cached signed-in affiliate is cleared
 * whatever the reply, stored authentication is cleared only on true, and the listener then
 * receives the same boolean.
 */
package app.content.fetch;

import android.content.Context;

import app.auth.EntitlementManager;

import com.android.volley.Response;
import app.util.Logger;

public class AffiliateLogoutCallback implements Response.Listener<Boolean> {

    public final AffiliateRepository affiliateRepository;
    public final Context context;
    public final AffiliateRepository.LogoutListener listener;

    public AffiliateLogoutCallback(AffiliateRepository affiliateRepository,
                                   Context context,
                                   AffiliateRepository.LogoutListener listener) {
        this.affiliateRepository = affiliateRepository;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(Boolean response) {
        Logger.error(String.format("logoutSignedInAffiliate.onResponse(%s)", response.toString()));
        affiliateRepository.setSignedInAffiliate(null);
        // Only a true reply clears authentication; a false reply still drops the cached affiliate
        // before the listener hears it.
        if (response) {
            EntitlementManager.getInstance().clearAuthentication(context);
        }
        listener.onLogoutResult(response);
    }
}
