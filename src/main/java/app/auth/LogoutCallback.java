package app.auth;

import android.content.Context;

import app.content.fetch.AffiliateRepository;

/**
 * Once the affiliate logout is answered, clears the signed-in affiliate and its token, then tells
 * the caller of checkAuthentication.
 */
public class LogoutCallback implements AffiliateRepository.LogoutListener {
    public final EntitlementManager entitlementManager;
    public final Context context;
    public final AffiliateRepository.LogoutListener listener;

    public LogoutCallback(EntitlementManager entitlementManager, Context context, AffiliateRepository.LogoutListener listener) {
        this.entitlementManager = entitlementManager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onLogoutResult(boolean result) {
        entitlementManager.clearLoggedInAffiliate(context);
        listener.onLogoutResult(result);
    }
}
