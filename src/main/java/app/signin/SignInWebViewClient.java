/*
 * Drives the affiliate sign-in flow in the fragment's WebView by watching page loads for a URL
 * carrying "#access_token". When that appears as a page starts, or in a failing URL, the token is
 * stored from the URL, the sign-in listener is told, and the first login is recorded; the
 * page-start path also schedules session expiry and stops the load. When a token page finishes,
 * sign-in analytics are pushed. Every other page is hidden behind a loader while it loads and
 * revealed when it finishes. An "error_description" URL restarts authorization, clearing cache and
 * cookies first on a timeout.
 */
package app.signin;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.auth.EntitlementManager;
import app.analytics.AnalyticsManager;
import app.content.fetch.AffiliateRepository;
import app.session.UserSession;
import app.errors.ErrorType;
import app.util.UrlQueryParser;
import app.util.Logger;
import app.util.TimeUtils;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SignInWebViewClient extends WebViewClient {

    /**
     * The fragment's WebView accessor returns null once the fragment has detached, so each page
     * callback checks it before use.
     */
    private final SignInWebViewFragment fragment;

    public SignInWebViewClient(SignInWebViewFragment signInWebViewFragment) {
        this.fragment = signInWebViewFragment;
    }

    // Drops the URL fragment, which may carry the access token, before logging
    private static String withoutFragment(String url) {
        if (url == null) {
            return null;
        }
        int hashIndex = url.indexOf('#');
        return hashIndex < 0 ? url : url.substring(0, hashIndex);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.debug("webview onPageFinished - url: " + withoutFragment(url));
        // CookieSyncManager.sync persists the WebView's cookies from the sign-in pages.
        CookieSyncManager.getInstance().sync();
        if (SignInWebViewFragment.getWebView(this.fragment) == null) {
            Logger.error("webview was null when attempting to finish page");
            return;
        }
        // A finished token page stays hidden behind the loader set in onPageStarted; only
        // analytics run here.
        if (url.contains("#access_token")) {

            // The session may be null. A signed-in visit then records an empty user id, and the
            // sign-in events below are skipped.
            UserSession session = EntitlementManager.getInstance().getEntitlementToken();

            Map<String, Object> params = new HashMap<>();
            params.put(fragment.getString(R.string.analytics_dlv_utc_time_offset), TimeUtils.getUtcOffset());
            params.put(fragment.getString(R.string.analytics_dlv_mso_name),
                    SignInWebViewFragment.getAffiliate(this.fragment).getName());

            // The visit type depends on whether the repository already holds a signed-in affiliate
            // for this activity; non-authenticated visits record a null user id.
            if (AffiliateRepository.getInstance().getSignedInAffiliate(fragment.getActivity()) != null) {
                params.put(fragment.getString(R.string.analytics_dlv_visit_type),
                        fragment.getString(R.string.analytics_t_authenticated));
                params.put(fragment.getString(R.string.analytics_dlv_user_id),
                        session != null ? session.getUuid() : "");
            } else {
                params.put(fragment.getString(R.string.analytics_dlv_visit_type),
                        fragment.getString(R.string.analytics_t_non_authenticated));
                params.put(fragment.getString(R.string.analytics_dlv_user_id), null);
            }

            if (session != null) {
                String hbaStatus = EntitlementManager.getInstance().getEntitlementToken().getHbaStatus();
                // A null hba status is recorded as an empty string, both here and in the
                // feature-set properties below.
                params.put("hba_status", hbaStatus != null ? hbaStatus : "");

                AnalyticsManager.pushDataLayerEvent(fragment.getActivity(),
                        fragment.getActivity().getString(R.string.analytics_t_mso_signin),
                        params);

                Map<String, String> eventProperties = new HashMap<>();
                eventProperties.put(fragment.getString(R.string.k_uuid_property), session.getUuid());
                eventProperties.put(fragment.getString(R.string.k_mvpd_name_property),
                        SignInWebViewFragment.getAffiliate(this.fragment).getName());

                eventProperties.put(fragment.getString(R.string.k_hba_status_property),
                        hbaStatus != null ? hbaStatus : "");
                AnalyticsManager.featureSet(eventProperties,
                        fragment.getString(R.string.ab_event_logged_in));
            }
        } else {
            // A page without the token is revealed and the loader swapped for content, undoing
            // what onPageStarted did.
            SignInWebViewFragment.getWebView(this.fragment).setVisibility(View.VISIBLE);
            this.fragment.showContentView();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.debug("webview onPageStarted - url: " + withoutFragment(url));
        if (SignInWebViewFragment.getWebView(this.fragment) == null) {
            Logger.error("webview was null when attempting to start page");
            return;
        }
        // Every page start hides the WebView and shows the loader until onPageFinished reveals it.
        SignInWebViewFragment.getWebView(this.fragment).setVisibility(View.INVISIBLE);
        this.fragment.showLoaderView();
        if (url.contains("#access_token")) { // if redirect url is appended with this, it is post login callback
            Logger.debug("webview onPageFinished - url contains callback hostname: " + withoutFragment(url));
            // Token handling needs both an attached activity and the listener. Without them the
            // redirect keeps loading, and only the finished-page analytics run.
            if (!(this.fragment.getActivity() == null || this.fragment.mSignInActivityListener == null)) {
                // The token must be stored first, because scheduleSessionExpiry computes its alarm
                // from the stored entitlement token's auth session.
                EntitlementManager.getInstance().setTokenFromUrl(this.fragment.getActivity(), url,
                        SignInWebViewFragment.getAffiliate(this.fragment));
                this.fragment.mSignInActivityListener.onAffiliateSignedIn(
                        SignInWebViewFragment.getAffiliate(this.fragment));

                // Schedule an alarm for when the auth session expires
                SignInWebViewFragment.scheduleSessionExpiry(this.fragment);

                SignInWebViewFragment.markAppboyLoggedIn(this.fragment);
                if (!AnalyticsManager.mIsInitialized) {
                    AnalyticsManager.initAnalytics(DiscoveryApplication.mInstance);
                }

                // Stops the redirect page itself from loading, since the sign-in has already been
                // handled.
                SignInWebViewFragment.getWebView(this.fragment).stopLoading();
            }
        } else if (url.contains("error_description")) {
            Logger.info("loading url again.. there was an error");
            Map<String, String> queryMap = new HashMap<>();
            try {
                // The whole URL is lowercased before parsing, so the timeout check ignores case;
                // for example, "Login Timeout" becomes "login timeout", which matches.
                queryMap = UrlQueryParser.parseQuery(url.toLowerCase());
                if (queryMap.get("error_description").contains("timeout")) {
                    SignInWebViewFragment.showTrackedError(
                            this.fragment, ErrorType.AFFILIATE_LOGIN_ERROR,
                            null, null,
                            SignInWebViewFragment.getAffiliate(this.fragment).getName());
                    SignInWebViewFragment.getWebView(this.fragment).stopLoading();
                    SignInWebViewFragment.getWebView(this.fragment).clearCache(true);
                    // removeAllCookies with a callback exists from Lollipop on; older versions use
                    // the synchronous removeAllCookie.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().removeAllCookies(new CookiesRemovedCallback(this));
                    } else {
                        CookieManager.getInstance().removeAllCookie();
                    }
                }

                // Timeout or not, the current affiliate's authorization URL is loaded again, which
                // restarts sign-in and fires onPageStarted anew.
                SignInWebViewFragment.getWebView(this.fragment).loadUrl(
                        EntitlementManager.getInstance().getAuthorizationTokenUrl(
                                SignInWebViewFragment.getAffiliate(this.fragment).getLinksHref(
                                        RelEnum.AUTHORIZE)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.error("onReceivedError: " + withoutFragment(failingUrl));
        // A failing token URL is handled as a sign-in: the token is stored, the listener told, the
        // login recorded and content shown. Unlike onPageStarted, this path checks no activity and
        // schedules no expiry alarm.
        if (failingUrl.contains("#access_token") && this.fragment.mSignInActivityListener != null) { // if redirect url is appended with this, it is
            // post login callback
            Logger.debug("webview onReceivedError - url contains callback hostname: "
                    + withoutFragment(failingUrl));
            EntitlementManager.getInstance().setTokenFromUrl(this.fragment.getActivity(), failingUrl,
                    SignInWebViewFragment.getAffiliate(this.fragment));
            this.fragment.mSignInActivityListener.onAffiliateSignedIn(
                    SignInWebViewFragment.getAffiliate(this.fragment));
            SignInWebViewFragment.markAppboyLoggedIn(this.fragment);
            this.fragment.showContentView();
        }
        // The WebView is shown again after any error, if the fragment still holds it.
        if (SignInWebViewFragment.getWebView(this.fragment) != null) {
            SignInWebViewFragment.getWebView(this.fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // The dialog offers only a cancel button, which hands the SSL handler to
        // SslCancelClickListener; there is no option to proceed.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(this.fragment.getActivity(), R.style.AlertDialog));
        builder.setTitle(R.string.notification_error_ssl_cert_invalid);
        builder.setNegativeButton(this.fragment.getString(R.string.dialog_cancel),
                new SslCancelClickListener(this, handler));
        builder.create().show();
    }
}
