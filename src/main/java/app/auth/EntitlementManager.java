/*
 * Holds the app's single entitlement session and drives the sign-in flow that produces it. A web
 * view loads an authorization URL carrying a fresh random state, and the callback URL's fragment
 * becomes a UserSession only if its state matches. onAffiliateAuthenticated then stores the
 * affiliate, persists cookies and emits true on the authentication subject. Token requests are
 * shared: listeners queue under a lock, only a caller that wins the one-permit semaphore schedules
 * a request, and the notify methods call each queued listener and empty the list. Sign-out clears
 * the session, cookies, stored affiliate and network code, and getAffiliateErrorMessage turns
 * fetched error maps into display text.
 */
package app.auth;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.content.fetch.AffiliateRepository;
import app.core.platform.services.AuthManager;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.NetworkManager;
import app.client.core.net.api.ApiClient;
import app.session.UserSession;
import app.util.UrlQueryParser;
import app.util.Logger;
import app.util.TimeUtils;
import core.BaseManager;
import core.auth.TokenProvider;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.api.AffiliateErrors;
import com.discovery.discoverygo.models.api.GAuthResponse;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.models.interfaces.api.IAccessToken;
import com.discovery.velgo.R;
import com.google.common.base.Strings;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import player.controls.AuthWebViewClient;

public class EntitlementManager extends BaseManager implements TokenProvider, AuthManager {

    public static final String TAG = Logger.getTag(EntitlementManager.class.getSimpleName());

    public static final long AUTH_TIMEOUT = 21000;
    /**
     * Bounds for mAuthRetryDelay, which requestEntitlementToken passes to postDelayed as
     * milliseconds; increaseAuthRetryDelay caps growth at the maximum of 30.
     */
    public static final long AUTH_RETRY_DELAY_MIN = 0;
    public static final long AUTH_RETRY_DELAY_MAX = 30;

    /**
     * Used to build the web view, read preferences, show the failure toast and read error strings,
     * so setContext must run before those paths.
     */
    public Context mContext;
    /**
     * Refreshed from the auth_client_id query parameter each time getAuthorizationTokenUrl builds
     * a URL.
     */
    public String mAuthClientId;
    /**
     * Handed to AuthWebViewClient; set through setActivityContext.
     */
    public Context mActivityContext;
    public WebView mWebView;
    public CountDownTimer mAuthTimeoutTimer;
    /**
     * Counts web-view fetches for logging; starts at 1 and is read, then incremented, on each
     * attempt.
     */
    public long mAuthAttempt = 1;
    /**
     * The current session; null means signed out, and isAuthenticated also needs a non-empty
     * affiliate id in it.
     */
    public UserSession mEntitlementToken;
    /**
     * State value embedded in the latest authorization URL; setEntitlementTokenByUrl rejects any
     * callback whose state differs.
     */
    public String mAuthorizationState;
    /**
     * Callers waiting for a token; guarded by synchronizing on the list itself, and emptied after
     * each notification round.
     */
    public final ArrayList<TokenListener> mTokenResponseListeners = new ArrayList<TokenListener>();
    /**
     * Single permit deciding who starts a token request; tryAcquire never blocks, it just fails
     * while the permit is taken.
     */
    public final Semaphore mTokenRequestorSemaphore = new Semaphore(1);
    public long mAuthRetryDelay;
    public Map mAffiliateLogoUrlLinks;
    /**
     * A PublishSubject, so subscribers receive only the authentication changes emitted after they
     * subscribe.
     */
    public final PublishSubject<Boolean> mOnAuthenticationChanged = PublishSubject.create();


    public interface AuthListener {
        void onAuthStarted();

        void onAuthSucceeded(Context activityContext, Affiliate affiliate, String url);

        void onAuthFailed();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        public static final EntitlementManager INSTANCE = new EntitlementManager();
    }

    public static synchronized EntitlementManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public EntitlementManager() {
    }

    public UserSession getEntitlementToken() {
        return mEntitlementToken;
    }

    /******* form authentication **********/

    public static final class StateGenerator {
        public SecureRandom random = new SecureRandom();

        /**
         * 130 random bits written in base 32 (5 bits per digit) give at most 26 lowercase digits
         * and letters; leading zero digits are dropped, so the string can be shorter.
         */
        public String nextState() {
            return new BigInteger(130, random).toString(32);
        }
    }

    /**
     * Fills the clientId, redirectUri, state and networksCode placeholders and, as side effects,
     * replaces mAuthorizationState and re-reads mAuthClientId, so only a URL from the latest call
     * passes the state check. A null url is returned unchanged, touching neither field.
     */
    public String getAuthorizationTokenUrl(String url) {
        if (url != null) {
            mAuthorizationState = new StateGenerator().nextState();

            // A network code saved in AuthPrefs wins; NetworkManager's code is used only when none
            // is saved.
            String networkCode = AuthPrefs.getNetworksCode(mContext) == null ? NetworkManager.getInstance().getNetworkCode() : AuthPrefs.getNetworksCode(mContext);
            url = url.replace("{clientId}", "YOUR_CLIENT_ID")
                    .replace("{redirectUri}", "https://www.tvapp.example/")
                    .replace("{state}", mAuthorizationState)
                    .replace("{networksCode}", networkCode);
            Logger.debug("getAuthorizationTokenUrl: " + url);
            parseAuthClientId(url);
        }
        return url;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * On an encoding error the stack trace is printed and mAuthClientId keeps its previous value.
     */
    public final void parseAuthClientId(String url) {
        try {
            Map<String, String> query = UrlQueryParser.parseQuery(url);
            mAuthClientId = query.get("auth_client_id");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Stop all requests and grab token from url passed.  Token is in the form of key/value pairs
    public final UserSession setEntitlementTokenByUrl(@NonNull String url) {
        HashMap<String, String> entitlementParams = new HashMap<String, String>();
        String decodedUrl;
        String[] params;
        String[] pair;

        Logger.verbose("setEntitlementTokenByUrl");

        // Pending tracked requests are cancelled before parsing, even when the URL is then
        // rejected.
        RequestTracker.getInstance().cancelAll();

        try {
            // The whole URL is decoded before splitting, so keys and values are compared in
            // decoded form; if UTF-8 is reported unsupported, the platform default decoding is
            // used.
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            decodedUrl = URLDecoder.decode(url);
        }

        params = decodedUrl.split("#");

        if (params.length != 2) {
            Logger.error("No valid token found in callback URL!");
            return null;
        }

        params = params[1].split("&");
        boolean stateMatched = false;
        for (String param : params) {
            pair = param.split("=");

            // Pieces without exactly one '=' are skipped silently, so a value that itself contains
            // '=' is dropped.
            if (pair.length == 2) {

                // check auth code matches
                Logger.debug("AuthorizationState: " + mAuthorizationState);

                // The key is matched case-insensitively and the value lowercased.
                // BigInteger.toString(32) produces lowercase, so an echoed state in any case still
                // matches, while any other value rejects the whole URL at once.
                if (pair[0].toLowerCase().equals("state") && !pair[1].toLowerCase().equals(mAuthorizationState)) {
                    Logger.error("State is not what is expected, token not accepted.");
                    return null;
                }
                // Records that a state pair was seen; it has already passed the check above.
                stateMatched |= pair[0].toLowerCase().equals("state");

                // Keys are stored in their original case; a repeated key keeps its last value.
                entitlementParams.put(pair[0], pair[1]);
            }
        }
        // A fragment with no state pair is rejected too, so the state check cannot be skipped by
        // leaving the pair out.
        if (!stateMatched) {
            Logger.error("No state in callback URL, token not accepted.");
            return null;
        }
        // The session is replaced only after every check passes; a rejected URL leaves the
        // previous session in place.
        mEntitlementToken = new UserSession(entitlementParams);

        Logger.verbose("Token successfully set");

        resetAuthRetryDelay();

        return mEntitlementToken;
    }


    public void checkAuthentication(final Context activityContext, final AffiliateRepository.LogoutListener logoutListener) {
        if (mEntitlementToken != null) {
            // LogoutCallback clears the affiliate once the logout is answered; clearing it here
            // would cancel the logout request.
            AffiliateRepository.getInstance().logoutSignedInAffiliate(activityContext, new LogoutCallback(this, activityContext, logoutListener));
        } else {
            // Without a session there is nothing to log out remotely, so local state is cleared
            // and the listener is told of success at once.
            clearAuthentication(activityContext);
            logoutListener.onLogoutResult(true);
            clearLoggedInAffiliate(activityContext);
        }
    }

    public final void clearLoggedInAffiliate(Context activityContext) {
        // Clear the affiliateRepository's Current affiliate and authTokens so its safe for another user
        mEntitlementToken = null;
        Logger.debug("Clearing logged in affiliate");

        // clear cookies left by the affiliate login
        CookieManager.getInstance().removeAllCookie();

        AuthPrefs.setAffiliate(activityContext, null);
        AffiliateRepository.getInstance().setSignedInAffiliate(null);
        AuthPrefs.setNetworksCode(activityContext, null);
        RequestTracker.getInstance().cancelAll();
    }

    public void increaseAuthRetryDelay() {
        // Zero becomes 1; otherwise log10(x)/log10(2) is log base 2, so the result is twice the
        // value TimeUtils.toSafeValue returns, rounded. If that returns its input, the sequence is
        // 0, 1, 2, 4, 8, 16, then 32 capped to 30.
        mAuthRetryDelay = mAuthRetryDelay == 0 ? mAuthRetryDelay + 1 : Math.round(Math.pow(2, (Math.log10(TimeUtils.toSafeValue(mAuthRetryDelay)) / Math.log10(2) + 1)));

        if (mAuthRetryDelay > AUTH_RETRY_DELAY_MAX) {
            mAuthRetryDelay = AUTH_RETRY_DELAY_MAX;
        }

        // After the cap, TimeUtils.clampRetryDelay has the last word on the stored delay.
        mAuthRetryDelay = TimeUtils.clampRetryDelay(mAuthRetryDelay);
    }

    public void resetAuthRetryDelay() {
        mAuthRetryDelay = AUTH_RETRY_DELAY_MIN;
    }

    public final Affiliate fetchPreviousAffiliate(@NonNull Context activityContext) {
        // Returns null when the repository has no signed-in affiliate; the two cases differ only
        // in what is logged.
        Affiliate previousAffiliate = AffiliateRepository.getInstance().getSignedInAffiliate(activityContext);
        if (previousAffiliate != null) {
            Logger.verbose("Previous authorized affiliate detected: Affiliate.getName(): " + previousAffiliate.getName());
        } else {
            Logger.verbose("No previous affiliate found from last session.");
        }

        return previousAffiliate;
    }


    public void removeTokenListener(TokenListener listener) {
        synchronized (mTokenResponseListeners) {
            mTokenResponseListeners.remove(listener);
        }
    }

    public interface TokenListener {
        void onToken(UserSession authToken);

        void onError(Throwable error);

        void onComplete();
    }

    /**
     * Each notify method calls every queued listener under the list lock and then clears the list,
     * so a listener hears one outcome per round and must be added again for the next.
     */
    public final void notifyTokenReceived(UserSession token) {
        synchronized (mTokenResponseListeners) {
            for (TokenListener listen : mTokenResponseListeners) {
                listen.onToken(token);
            }
            mTokenResponseListeners.clear();
        }
    }

    public final void notifyTokenError(Throwable error) {
        synchronized (mTokenResponseListeners) {
            for (TokenListener listen : mTokenResponseListeners) {
                listen.onError(error);
            }
            mTokenResponseListeners.clear();
        }
    }

    public final void notifyTokenComplete() {
        synchronized (mTokenResponseListeners) {
            for (TokenListener listen : mTokenResponseListeners) {
                listen.onComplete();
            }
            mTokenResponseListeners.clear();
        }
    }

    public void addTokenListener(TokenListener listener) {
        synchronized (mTokenResponseListeners) {
            // The list lock is still held while trying the semaphore, so no notify round can run
            // between adding this listener and deciding whether to start a request.
            mTokenResponseListeners.add(listener);

            // only the first caller starts a token request; the others wait for its result
            if (mTokenRequestorSemaphore.tryAcquire()) {
                requestEntitlementToken(new AuthRequest(this));
            }
        }
    }

    public final void requestEntitlementToken(TokenListener listener) {
        // Cancels tracked requests, then runs AuthTokenRunnable on the main thread after
        // mAuthRetryDelay milliseconds; at the minimum delay of 0 it runs on the next pass of the
        // main loop.
        RequestTracker.getInstance().cancelAll();
        Logger.verbose(String.format("Fetching entitlement token with delay: %d ms", mAuthRetryDelay));
        new Handler(Looper.getMainLooper()).postDelayed(new AuthTokenRunnable(this, listener), mAuthRetryDelay);
    }

    public void storeAuthResponse(Context activityContext, GAuthResponse tokenInfo, Affiliate previousAffiliate) {
        // A null response is ignored, leaving the session and sign-in state as they were.
        if (tokenInfo != null) {
            mEntitlementToken = new UserSession(tokenInfo.getAccessToken(), tokenInfo.getRefreshToken(), tokenInfo.getExpiresIn(),
                    tokenInfo.getUuid(), tokenInfo.getAffiliateId(),
                    tokenInfo.getApiUuid(), tokenInfo.getAuthClientId(), tokenInfo.getHashedUuid(), tokenInfo.getHbaStatus(), tokenInfo.getTokenType());

            onAffiliateAuthenticated(activityContext, previousAffiliate);
        }
    }

    public void clearAuthentication(Context activityContext) {
        // Marks the user signed out in preferences and emits false each time, even when already
        // signed out.
        AuthPrefs.setLoggedIn(activityContext, false);
        AuthPrefs.setAuthFlag(DiscoveryApplication.getAppContext(), false);
        mOnAuthenticationChanged.onNext(false);
    }

    @Override
    public Subject<Boolean> observeAuthentication() {
        return mOnAuthenticationChanged;
    }

    /* BEGIN form authentication */
    public void setTokenFromUrl(Context activityContext, String url, Affiliate previousAffiliate) {
        // A refused token (wrong state, no #) signs nobody in.
        if (setEntitlementTokenByUrl(url) != null) {
            onAffiliateAuthenticated(activityContext, previousAffiliate);
        }
    }

    /**
     * The affiliate and logged-in flag are stored before true is emitted, so a subscriber reacting
     * to the event reads the new state.
     */
    public final void onAffiliateAuthenticated(Context activityContext, Affiliate previousAffiliate) {
        resetAuthRetryDelay();

        AffiliateRepository.getInstance().setSignedInAffiliate(previousAffiliate);
        AuthPrefs.setAffiliate(activityContext, previousAffiliate);

        AuthPrefs.setLoggedIn(activityContext, true);

        // For the two affiliates named here, the auth flag is set and true emitted every time,
        // without persisting cookies. For any other affiliate, cookies are written to storage
        // first and true is emitted only when the flag was not yet set, so a repeat sign-in does
        // not notify again.
        if (!"YouTube TV".equalsIgnoreCase(previousAffiliate.getName()) &&
                !"Google Fiber".equalsIgnoreCase(previousAffiliate.getName())) {
            // CookieManager.flush exists from API 21; older releases persist cookies through
            // CookieSyncManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }


            if (!AuthPrefs.isAuthFlagSet(DiscoveryApplication.getAppContext())) {
                AuthPrefs.setAuthFlag(DiscoveryApplication.getAppContext(), true);
                mOnAuthenticationChanged.onNext(true);
            }
        } else {
            AuthPrefs.setAuthFlag(DiscoveryApplication.getAppContext(), true);
            mOnAuthenticationChanged.onNext(true);
        }
    }

    public final void handleTokenForAffiliate(Context activityContext, Affiliate affiliate, String url) {
        // With an affiliate, the token is parsed and the user signed in; without one, only the
        // session is parsed, with no stored affiliate, no logged-in flag and no event.
        if (affiliate != null) {
            Logger.debug("Affiliate is not null setting affiliate");
            setTokenFromUrl(activityContext, url, affiliate);
        } else {
            setEntitlementTokenByUrl(url);
            Logger.debug("just setting entitlement token: affiliate is null ");
        }
    }

    /**
     * Loads the AUTHORIZE url of the affiliate, or the front door AUTHORIZATION url
     * when there is no affiliate, in a web view.
     */
    public final void fetchEntitlementTokenViaWebView(@NonNull final AuthListener listener, Affiliate authAffiliate) {
        try {
            // Logs the current attempt number, then increments it.
            Logger.info(String.format("fetchEntitlementTokenViaWebView, Attempt - %d", mAuthAttempt++));
            mWebView = new WebView(mContext);
            mWebView.getSettings().setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Third-party cookies are accepted inside this web view, and mixed HTTP content on
                // HTTPS pages is always blocked.
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
            }
            // Script-opened windows are allowed, and with multiple-window support WebView hands
            // them to the chrome client's onCreateWindow.
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setSupportMultipleWindows(true);
            mWebView.setWebChromeClient(new AuthWebChromeClient(this));
            mWebView.setWebViewClient(new AuthWebViewClient(mActivityContext, authAffiliate, listener, true));

            //Fetches abd updates the Linkshref
            String frontDoorAuthUrl = getAuthorizationTokenUrl(FrontDoorManager.getInstance().getLinkHref(RelEnum.AUTHORIZATION));

            if (authAffiliate != null) {
                // Calling getAuthorizationTokenUrl again generates a new state, so the affiliate
                // URL loaded below carries the state that setEntitlementTokenByUrl will check, not
                // the front door URL's.
                frontDoorAuthUrl = getAuthorizationTokenUrl(authAffiliate.getLinksHref(RelEnum.AUTHORIZE));
                Logger.debug(String.format("fetchEntitlementTokenViaWebView(%s) = %s", authAffiliate.getName(), frontDoorAuthUrl));
            } else {
                Logger.debug(String.format("fetchEntitlementTokenViaWebView(Anonymous) = %s", frontDoorAuthUrl));
            }

            // This loads the authorize url for the affiliate
            mWebView.loadUrl(frontDoorAuthUrl);

        } catch (Exception e) {
            // Any exception while building or loading the web view ends here with a log and a
            // short toast; the listener is not called.
            Logger.error("Webview is not found: " + e.getMessage());
            Toast.makeText(mContext, R.string.unable_to_load_the_webview, Toast.LENGTH_SHORT).show();
        }
    }

    public interface ErrorsCallback {
        void onErrors(AffiliateErrors errors);
    }

    public void fetchAffiliateErrors(final ErrorsCallback errorsCallback) {

        // Cancels other tracked requests, then tracks the affiliate-errors call, whose success and
        // failure both reach errorsCallback through wrapper callbacks.
        RequestTracker.getInstance().cancelAll();
        final String frontdoorEndpoint = FrontDoorManager.getInstance().getLinkHref(RelEnum.AFFILIATE_ERRORS);
        RequestTracker.getInstance().addRequest(ApiClient.getAffiliateErrors(mContext,
                frontdoorEndpoint,
                new AffiliateErrorsCallback(this, errorsCallback), new AffiliateErrorsFailure(this, errorsCallback)));
    }

    public String getAffiliateErrorMessage(AffiliateErrors affiliateErrors, String selectedAffiliateId, String selectedNetworkId) {

        String errorMessage = null;

        Object affiliateError = null;
        if (affiliateErrors != null) {
            Map assetIdErrorMap = affiliateErrors.getAssetIdErrors();
            Map networkCodeErrorMap = affiliateErrors.getNetworkCodeErrors();

            // An error keyed by the affiliate id takes priority; the network code map is consulted
            // only when the affiliate id is null, empty or absent from its map.
            if (selectedAffiliateId != null && !selectedAffiliateId.isEmpty() && assetIdErrorMap != null && assetIdErrorMap.containsKey(selectedAffiliateId)) {
                affiliateError = assetIdErrorMap.get(selectedAffiliateId);
                //otherwise check the networkCode specific error
            } else if (selectedNetworkId != null && !selectedNetworkId.isEmpty() && networkCodeErrorMap != null && networkCodeErrorMap.containsKey(selectedNetworkId)) {
                affiliateError = networkCodeErrorMap.get(selectedNetworkId);
            }
        }

        if (affiliateError != null) {
            errorMessage = "";
            Map errorMap = (Map) affiliateError;

            int status = (int) Double.parseDouble(errorMap.get("status").toString());
            String message = errorMap.get("message").toString();

            // With details, the text is "message - details": message Not available with details
            // Try later gives "Not available - Try later". Otherwise the message stands alone.
            if (errorMap.containsKey("details")) {
                String details = errorMap.get("details").toString();
                errorMessage = String.format("%s - %s", message, details);
            } else {
                errorMessage = String.format("%s", message);
            }

        } else {
            Logger.error("Problem obtaining affiliate errors");
            // A null errors object or no matching entry falls back to a fixed string resource read
            // through mContext.
            errorMessage = mContext.getString(R.string.error_no_affiliate_errors);
        }
        return errorMessage;
    }

    /************ END form authentication ***********************/


    public void setActivityContext(Context activityContext) {
        mActivityContext = activityContext;
    }

    public String getAuthClientId() {
        return mAuthClientId;
    }

    /******** Basetoken management methods ************/

    @Override
    public IAccessToken getAccessToken() {
        // The session doubles as the access token, null when signed out.
        return getEntitlementToken();
    }

    @Override
    public IAccessToken getAccessToken(String s) {
        // The argument is ignored; each call returns the same session.
        return getAccessToken();
    }

    @Override
    public boolean isAuthenticated() {
        // Signed in only when a session exists and its affiliate id is non-empty, so a session
        // parsed without an affiliate id counts as not authenticated.
        return getEntitlementToken() == null ? false : !Strings.isNullOrEmpty(getEntitlementToken().getAffiliateId());
    }

}
