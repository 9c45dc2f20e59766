package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.EntitlementManager;
import app.auth.ImageLoader;
import app.auth.TaskRunner;
import app.content.fetch.AffiliateRepository;
import app.content.fetch.FrontDoorManager;
import app.session.UserSession;
import app.signin.SignInWebViewClient;
import app.signin.SignInWebViewFragment;

import com.discovery.discoverygo.models.api.enums.RelEnum;

import com.discovery.discoverygo.activities.SettingsActivity;
import com.discovery.discoverygo.activities.SignInActivity;
import com.discovery.velgo.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The screen that follows the launcher, taken from AppDriver.next; each test starts its
     * navigation here.
     */
    public Activity mHome;

    @Before
    public void startApp() throws Exception {
        // The front-door URL is set before launch because startup loads the front door.
        AppDriver.pointAt(AppDriver.server().frontDoorUrl());
        mHome = AppDriver.next(AppDriver.launch());
    }

    /**
     * Shorthand for the singleton, so the polling lambdas re-read its current token each time.
     */
    public static EntitlementManager entitlement() {
        return EntitlementManager.getInstance();
    }

    @Test
    public void anonymousTokenArrivesAfterStartup() throws Exception {
        // idleUntil runs the app until the condition holds or the 10000 limit passes, and its
        // boolean says which, so a token that never comes fails here.
        assertTrue(AppDriver.idleUntil(() -> entitlement().getEntitlementToken() != null, 10000));
        assertNotNull(entitlement().getEntitlementToken().getAccessToken());
        // The startup token is anonymous: it is present but not authenticated.
        assertFalse(entitlement().isAuthenticated());
        // The entitlement WebView must refuse http content inside https pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, entitlement().mWebView.getSettings().getMixedContentMode());
        // Pictures are asked for with the token.
        assertEquals("Bearer " + entitlement().getEntitlementToken().getAccessToken(),
                ImageLoader.buildGlideUrl(AppDriver.server().baseUrl + "/images/a.png").getHeaders().get("Authorization"));
        // The cast assumes the shared executor is a ThreadPoolExecutor; idle core threads must be
        // allowed to end.
        assertTrue(((ThreadPoolExecutor) TaskRunner.mExecutor).allowsCoreThreadTimeOut());
    }

    @Test
    public void aTokenFetchWithoutAnswerFailsAfter21Seconds() throws Exception {
        // The startup token must be in place before the authorization link is redirected.
        assertTrue(AppDriver.idleUntil(() -> entitlement().getEntitlementToken() != null, 10000));
        // Port 0 lets the system pick a free loopback port. The socket never accepts or replies,
        // so a connection can open but no answer ever comes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Points the AUTHORIZATION link at the silent socket, so the next token fetch hangs.
            AppDriver.setLink(RelEnum.AUTHORIZATION, "http://127.0.0.1:" + silent.getLocalPort() + "/authorize");
            List<Throwable> errors = new ArrayList<>();
            // Only errors are kept; tokens and completion are ignored.
            entitlement().addTokenListener(new EntitlementManager.TokenListener() {
                public void onToken(UserSession authToken) {
                }

                public void onError(Throwable error) {
                    errors.add(error);
                }

                public void onComplete() {
                }
            });
            // Advances the paused main looper by 20 seconds; no error may have arrived yet, so the
            // fetch must wait longer than that.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertTrue(errors.isEmpty());
            // Two more seconds make 22, past 21, and the first recorded error must carry the
            // timeout message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("No new token received nor error detected", errors.get(0).getMessage());
        }
    }

    /** Opens the sign-in screen from the settings and waits for the providers. */
    public static SignInActivity openSignIn(Activity home) throws Exception {
        // Settings and then the sign-in row each start a new activity, which AppDriver.next picks
        // up in turn.
        home.findViewById(R.id.btn_settings).performClick();
        SettingsActivity settings = (SettingsActivity) AppDriver.next(home);
        // The sign-in row is only tapped once a token exists; the wait's result is not checked
        // here.
        AppDriver.idleUntil(() -> entitlement().getEntitlementToken() != null, 10000);
        ((android.view.ViewGroup) settings.findViewById(R.id.container_settings_rows)).getChildAt(1).findViewById(R.id.txt_settings_desc).performClick();
        SignInActivity signIn = (SignInActivity) AppDriver.next(settings);
        // More than one entry in the by-name list means the providers have loaded, so callers get
        // a screen that is ready to tap.
        AppDriver.idleUntil(() -> providers(signIn).getAdapter().getItemCount() > 1, 10000);
        return signIn;
    }

    /**
     * The by-name provider list, which tests pass to AppDriver.clickItem together with a
     * provider's shown name.
     */
    public static RecyclerView providers(Activity signIn) {
        return signIn.findViewById(R.id.rv_affiliates_by_name);
    }

    @Test
    public void choosingAProviderSignsInAndSignOutClearsIt() throws Exception {
        SignInActivity signIn = openSignIn(mHome);
        AppDriver.clickItem(providers(signIn), "River TV");

        // Sign-in is complete when the screen finishes itself.
        assertTrue(AppDriver.idleUntil(signIn::isFinishing, 10000));
        assertTrue(entitlement().isAuthenticated());
        // The authenticated token records which affiliate signed in; for River TV that is
        // river-tv.
        assertEquals("river-tv", entitlement().getEntitlementToken().getAffiliateId());
        assertEquals("River TV", AffiliateRepository.getInstance().getSignedInAffiliate(signIn).getName());

        // A freshly built settings screen, so its rows show the state after sign-in.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(AppDriver.texts(settings).contains("Signed in with River TV"));
        ((android.view.ViewGroup) settings.findViewById(R.id.container_settings_rows)).getChildAt(1).findViewById(R.id.txt_settings_desc).performClick();
        // Tapping the same row again signs out; the row text changes once that completes.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(settings).contains("Not signed in"), 10000));
        assertFalse(entitlement().isAuthenticated());
        assertNull(AffiliateRepository.getInstance().getSignedInAffiliate(settings));
    }

    @Test
    public void aRedirectWithAnotherStateIsRefusedAndTheProvidersErrorShows() throws Exception {
        SignInActivity signIn = openSignIn(mHome);
        // Per the test name, this provider's redirect comes back with a state other than the one
        // sent.
        AppDriver.clickItem(providers(signIn), "Stale State TV");

        TextView error = signIn.findViewById(R.id.txt_error);
        assertTrue(AppDriver.idleUntil(() -> error.getText().length() > 0, 10000));
        // The message names the provider and sends the user back to the list.
        assertEquals("Stale State TV could not sign you in - Sign in again from the provider list.", error.getText().toString());
        assertFalse(entitlement().isAuthenticated());
        assertNull(AffiliateRepository.getInstance().getSignedInAffiliate(signIn));
        // The first fragment is the sign-in page; it is kept so its WebView and a client around it
        // can be used after it is removed.
        SignInWebViewFragment page = (SignInWebViewFragment) signIn.getSupportFragmentManager().getFragments().get(0);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, SignInWebViewFragment.getWebView(page).getSettings().getMixedContentMode());
        // A callback without a state is refused too.
        assertNull(entitlement().setEntitlementTokenByUrl("https://www.tvapp.example/#access_token=t&token_type=bearer"));

        // A load error that arrives once the page is gone is dropped.
        signIn.getSupportFragmentManager().popBackStackImmediate();
        // A client built around the popped page gets a load error for a URL that carries an access
        // token.
        new SignInWebViewClient(page).onReceivedError(null, -2, "offline", "https://www.tvapp.example/#access_token=t");
        assertFalse(entitlement().isAuthenticated());
    }

    @Test
    public void aSearchFindsProvidersOrShowsTheSearchError() throws Exception {
        SignInActivity signIn = openSignIn(mHome);
        EditText search = signIn.findViewById(R.id.edit_search_affiliate);
        RecyclerView results = signIn.findViewById(R.id.rv_affiliates_by_search);

        search.setText("fiber");
        assertTrue(AppDriver.idleUntil(() -> results.getAdapter().getItemCount() == 2, 10000));
        // The second letter comes before the screen handles the first one's answer.
        search.setText("no");
        // A real 500 ms pause that does not run the main looper, so the answer for no is still
        // unhandled when now is typed.
        Thread.sleep(500);
        search.setText("now");
        TextView error = signIn.findViewById(R.id.txt_search_error);
        assertTrue(AppDriver.idleUntil(() -> error.isShown(), 10000));
        // The error quotes the latest query, and the empty result list shows that the earlier
        // answer was not applied.
        assertEquals("No provider matches “now”", error.getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());
    }
}
