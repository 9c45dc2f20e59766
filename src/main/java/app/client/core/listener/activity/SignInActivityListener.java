/*
 * The sign-in screen reports a signed-in affiliate, or a link to open, to its host.
 */
package app.client.core.listener.activity;

import com.discovery.discoverygo.models.api.Affiliate;

/**
 * The sign-in screen's host.
 */
public interface SignInActivityListener {

    void onAffiliateSignedIn(Affiliate affiliate);

    void openLink(String url);
}
