/*
 * Fails a pending entitlement token fetch when no auth callback arrives in time. AuthTokenRunnable
 * creates and starts it, and EntitlementCallback cancels it on any outcome. If neither cancel
 * happens, onFinish stops the manager's WebView and passes an error to the runnable's token
 * listener, while each tick only logs.
 */
package app.auth;

import android.os.CountDownTimer;
import android.webkit.WebView;

import app.util.Logger;

public class AuthTimeoutTimer extends CountDownTimer {

    public final AuthTokenRunnable authTokenRunnable;

    public AuthTimeoutTimer(AuthTokenRunnable authTokenRunnable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.authTokenRunnable = authTokenRunnable;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.debug("Auth response timer - " + millisUntilFinished + "ms until timeout");
    }

    @Override
    public void onFinish() {

        Logger.error("Auth response timer timing out");

        WebView webView = authTokenRunnable.entitlementManager.mWebView;

        if (webView != null) {
            webView.stopLoading();
        }

        Logger.error(new Throwable("No new token received nor error detected"));
        authTokenRunnable.listener.onError(new Throwable("No new token received nor error detected"));

    }
}
