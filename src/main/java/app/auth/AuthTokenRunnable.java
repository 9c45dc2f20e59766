/*
 * Starts one entitlement token fetch: a saved previous affiliate makes it authenticated, null
 * makes it anonymous. It puts a new timeout timer on the manager, passes an EntitlementCallback to
 * the WebView fetch, and starts the timer after that call returns.
 */
package app.auth;

import app.util.Logger;

import com.discovery.discoverygo.models.api.Affiliate;

public class AuthTokenRunnable implements Runnable {

    public final EntitlementManager entitlementManager;

    public final EntitlementManager.TokenListener listener;

    public AuthTokenRunnable(EntitlementManager entitlementManager, EntitlementManager.TokenListener listener) {
        this.entitlementManager = entitlementManager;
        this.listener = listener;
    }

    @Override
    public void run() {

        Affiliate previousAffiliate = entitlementManager.fetchPreviousAffiliate(entitlementManager.mContext);

        if (previousAffiliate != null) {
            Logger.debug("Fetching authenticated token...");
        } else {
            Logger.debug("Fetching anonymous token...");
        }

        // Stored on the manager so EntitlementCallback can cancel it; the 1000 ms interval gives
        // one debug log per second.
        entitlementManager.mAuthTimeoutTimer = new AuthTimeoutTimer(this, EntitlementManager.AUTH_TIMEOUT, 1000);

        EntitlementManager.AuthListener authListener = new EntitlementCallback(this);

        entitlementManager.fetchEntitlementTokenViaWebView(authListener, previousAffiliate);

        entitlementManager.mAuthTimeoutTimer.start();
    }
}
