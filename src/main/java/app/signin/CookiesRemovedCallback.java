/*
 * Receives a Boolean telling whether cookies were removed and writes it to the debug log.
 */
package app.signin;

import android.webkit.ValueCallback;

import app.util.Logger;

public class CookiesRemovedCallback implements ValueCallback<Boolean> {
    public final SignInWebViewClient signInWebViewClient;

    public CookiesRemovedCallback(SignInWebViewClient signInWebViewClient) {
        this.signInWebViewClient = signInWebViewClient;
    }

    @Override
    public void onReceiveValue(Boolean removed) {
        Logger.debug("Cookies removed: " + removed);
    }
}
