package com.discovery.discoverygo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.auth.EntitlementManager;
import app.client.core.listener.activity.SignInActivityListener;
import app.content.fetch.NetworkManager;
import app.errors.ErrorType;
import app.signin.SignInFragment;

import com.discovery.discoverygo.models.api.Affiliate;

import java.util.Map;

/**
 * Signing in with a TV provider: the provider picker, then the provider's sign-in page. A failed
 * sign-in shows the provider's error text.
 */
public class SignInActivity extends BaseActivity implements SignInActivityListener {

    public Affiliate mAffiliate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, new SignInFragment(), EXTRA_HREF);
    }

    @Override
    public void onAffiliateSignedIn(Affiliate affiliate) {
        mAffiliate = affiliate;
        if (EntitlementManager.getInstance().isAuthenticated()) {
            setResult(RESULT_OK);
            finish();
        } else {
            showAndTrackErrorView(ErrorType.AFFILIATE_LOGIN_ERROR, null, null, affiliate.getName());
        }
    }

    @Override
    public void openLink(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A provider's failed sign-in shows that provider's error text, by its id or the network code.
     */
    @Override
    public void showErrorView(ErrorType type, String message, Map<String, String> extraTrackingData) {
        if (type != ErrorType.AFFILIATE_LOGIN_ERROR || mAffiliate == null) {
            super.showErrorView(type, message, extraTrackingData);
            return;
        }
        final EntitlementManager entitlementManager = EntitlementManager.getInstance();
        entitlementManager.fetchAffiliateErrors(errors -> showErrorText(
                entitlementManager.getAffiliateErrorMessage(errors, mAffiliate.getId(), NetworkManager.getInstance().getNetworkCode())));
    }
}
