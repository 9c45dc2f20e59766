/*
 * Writes WebView load progress to the debug log while the auth page loads; each progress callback
 * produces one log line and changes no state.
 */
package app.auth;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.Logger;

public class AuthWebChromeClient extends WebChromeClient {

    public final EntitlementManager entitlementManager;

    public AuthWebChromeClient(EntitlementManager entitlementManager) {
        this.entitlementManager = entitlementManager;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        Logger.debug("Waiting for auth session to be resumed - progress: " + progress);
    }
}
