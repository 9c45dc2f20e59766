/*
 * Turns the WebView auth outcome into the token listener's result. Each of the three callbacks
 * first cancels the manager's timeout timer, so the timer cannot also report an error. It then
 * forwards: a sign-in request becomes onComplete, a failure becomes onError, and on success the
 * manager handles the affiliate and URL before its current token goes to onToken.
 */
package app.auth;

import android.content.Context;

import app.util.Logger;

import com.discovery.discoverygo.models.api.Affiliate;

public class EntitlementCallback implements EntitlementManager.AuthListener {
    public final AuthTokenRunnable authTokenRunnable;

    public EntitlementCallback(AuthTokenRunnable authTokenRunnable) {
        this.authTokenRunnable = authTokenRunnable;
    }

    @Override
    public void onAuthStarted() {
        Logger.warn("Received notification to sign the user back in");
        authTokenRunnable.entitlementManager.mAuthTimeoutTimer.cancel();

        authTokenRunnable.listener.onComplete();
    }

    @Override
    public void onAuthFailed() {
        Logger.error("Failure to retrieve entitlement token");
        authTokenRunnable.entitlementManager.mAuthTimeoutTimer.cancel();

        authTokenRunnable.listener.onError(new Throwable("Entitlement token error"));
    }

    @Override
    public void onAuthSucceeded(Context context, Affiliate affiliate, String url) {
        authTokenRunnable.entitlementManager.mAuthTimeoutTimer.cancel();

        authTokenRunnable.entitlementManager.handleTokenForAffiliate(context, affiliate, url);

        authTokenRunnable.listener.onToken(authTokenRunnable.entitlementManager.getEntitlementToken());
    }
}
