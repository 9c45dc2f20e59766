package app.auth;

import app.session.UserSession;

/**
 * The one token fetch in flight: hands its outcome to every waiting listener, backs off after an
 * error and lets the next fetch start.
 */
public class AuthRequest implements EntitlementManager.TokenListener {
    public final EntitlementManager entitlementManager;

    public AuthRequest(EntitlementManager entitlementManager) {
        this.entitlementManager = entitlementManager;
    }

    @Override
    public void onToken(UserSession authToken) {
        entitlementManager.mTokenRequestorSemaphore.release();
        entitlementManager.notifyTokenReceived(authToken);
    }

    @Override
    public void onError(Throwable error) {
        entitlementManager.increaseAuthRetryDelay();
        entitlementManager.mTokenRequestorSemaphore.release();
        entitlementManager.notifyTokenError(error);
    }

    @Override
    public void onComplete() {
        entitlementManager.mTokenRequestorSemaphore.release();
        entitlementManager.notifyTokenComplete();
    }
}
