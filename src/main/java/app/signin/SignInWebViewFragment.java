/*
 * Hosts the sign-in WebView and owns the state SignInWebViewClient reads through static accessors:
 * the WebView, the affiliate being signed in to, and the activity listener. onAttach captures the
 * listener. onCreateDelegateView builds the WebView, configures it and installs the client.
 * loadAuthUrl records the affiliate and starts its authorization page, and onDetach clears the
 * listener and the WebView. The static helpers let the client schedule a session-expiry alarm,
 * record a first login and show tracked errors.
 */
package app.signin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.auth.AppboyPrefs;
import app.auth.EntitlementManager;
import app.analytics.AnalyticsManager;
import app.content.fetch.AffiliateRepository;
import app.session.UserSession;
import app.errors.ErrorType;
import app.client.core.listener.activity.SignInActivityListener;
import app.shows.ui.BaseContentFragment;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.receivers.DiscoveryBroadcastReceiver;
import com.discovery.velgo.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SignInWebViewFragment extends BaseContentFragment {

    public static final String TAG = Logger.getTag(SignInWebViewFragment.class);
    /**
     * Set in onAttach and cleared in onDetach; the client checks it for null before reporting a
     * sign-in.
     */
    protected SignInActivityListener mSignInActivityListener;
    private WebView mWebView;
    private Affiliate mAffiliate;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SignInActivityListener; otherwise attaching fails
            // with a ClassCastException that names the activity.
            this.mSignInActivityListener = (SignInActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement ISignInActivityListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in_webview, container, false);
        this.mWebView = view.findViewById(R.id.webView);
        this.mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.mWebView.getSettings().setSupportMultipleWindows(true);
        this.mWebView.getSettings().setDomStorageEnabled(true);

        // From Lollipop on, third-party cookies are enabled per WebView and mixed content is
        // blocked; older versions only have the global accept-cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.mWebView, true);
            this.mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        this.mWebView.setWebViewClient(new SignInWebViewClient(this));
        return view;
    }

    @Override
    public void onDetach() {
        Logger.info("onDetach");
        this.mSignInActivityListener = null;
        // Clearing the WebView here is why the client null-checks it in its page callbacks.
        this.mWebView = null;
        super.onDetach();
    }

    /**
     * Must run after onCreateDelegateView, because it loads into mWebView. The affiliate is stored
     * even when nothing loads; a null affiliate or a null authorization URL loads nothing.
     */
    public void loadAuthUrl(Affiliate affiliate) {
        this.mAffiliate = affiliate;
        if (this.mAffiliate != null) {
            String authUrl = EntitlementManager.getInstance().getAuthorizationTokenUrl(
                    this.mAffiliate.getLinksHref(RelEnum.AUTHORIZE));

            if (authUrl != null) {
                String guid = null;
                // The uuid is looked up only when an affiliate is already signed in; otherwise the
                // analytics event records a null uuid.
                if (AffiliateRepository.getInstance()
                        .getSignedInAffiliate(getActivity()) != null) {
                    UserSession session = EntitlementManager.getInstance().getEntitlementToken();
                    guid = session.getUuid();
                }

                Map<String, String> eventProperties = new HashMap<>();
                eventProperties.put(getString(R.string.k_uuid_property), guid);
                eventProperties.put(getString(R.string.k_mvpd_name_property), this.mAffiliate.getName());
                AnalyticsManager.featureSet(eventProperties, getString(R.string.ab_event_logged_in));

                mWebView.loadUrl(authUrl);
            }
        }
    }

    private void setSessionAlarm() {
        UserSession entitlementToken = EntitlementManager.getInstance().getEntitlementToken();
        Calendar cal = Calendar.getInstance();
        // The auth session is added as seconds; for example, 3600 puts the expiry one hour from
        // now, and 0 means one year from now.
        if (entitlementToken.getAuthSession() == 0) {
            cal.add(Calendar.YEAR, 1); // No session length given: expire in one year
        } else {
            cal.add(Calendar.SECOND, (int) entitlementToken.getAuthSession());
        }

        // The expiry is saved as epoch milliseconds in string form, the same instant the alarm
        // uses.
        AppboyPrefs.saveAuthSessionExpiry(getActivity(), String.valueOf(cal.getTimeInMillis()));
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(getActivity(), DiscoveryBroadcastReceiver.class);
        intent.putExtra("auth_session_ttl", "auth_session_ttl");
        // With request code 0 and no flags, an equal intent yields the same PendingIntent, so
        // AlarmManager.set replaces any earlier expiry alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);

        // RTC_WAKEUP fires at the wall-clock time and wakes the device if it is asleep.
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    public static WebView getWebView(SignInWebViewFragment fragment) {
        return fragment.mWebView;
    }

    public static Affiliate getAffiliate(SignInWebViewFragment fragment) {
        return fragment.mAffiliate;
    }

    public static void scheduleSessionExpiry(SignInWebViewFragment fragment) {
        fragment.setSessionAlarm();
    }

    public static void markAppboyLoggedIn(SignInWebViewFragment fragment) {
        // The stored flag makes the logged-in attribute go out only once, until that preference is
        // cleared.
        if (!AppboyPrefs.getBoolean(fragment.getActivity(), "appboy_has_logged_in")) {
            AppboyPrefs.setBoolean(fragment.getActivity(), "appboy_has_logged_in", true);
            AnalyticsManager.brazeSetBoolean(fragment.getActivity(),
                    fragment.getString(R.string.ab_custom_attributes_has_logged_in), true);
        }
    }

    public static void showTrackedError(SignInWebViewFragment fragment, ErrorType type,
                                        String message, Map analyticsParams,
                                        String affiliateName) {
        fragment.showAndTrackErrorView(type, message, analyticsParams, affiliateName);
    }
}
