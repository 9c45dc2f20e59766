package app.signin;

import android.view.View;

import app.analytics.AnalyticsManager;
import app.auth.AppboyPrefs;

import com.discovery.velgo.R;

/**
 * Records the first click on the provider-not-listed link, then passes the
 * missing-link text to the sign-in activity listener.
 */
public class ProviderNotListedClickListener implements View.OnClickListener {

    private final SignInFragment fragment;

    public ProviderNotListedClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The stored flag makes the analytics attribute get set only once. Later clicks skip it
        // while the flag remains true.
        if (!AppboyPrefs.getBoolean(fragment.getActivity(),
                                    "appboy_clicked_provider_not_listed")) {
            // Stored both as a preference and as a custom analytics attribute

            AppboyPrefs.setBoolean(fragment.getActivity(),
                                   "appboy_clicked_provider_not_listed",
                                   true);

            // The attribute name comes from a string resource, not the preference key.
            AnalyticsManager.brazeSetBoolean(fragment.getActivity(),
                                             fragment.getString(R.string.ab_custom_attributes_clicked_dont_see_provider),
                                             true);

        }

        // The link opens on every click, whether or not this click was recorded.
        fragment.mSignInActivityListener.openLink(fragment.getString(R.string.sign_in_select_tv_provider_missing_link));
    }
}
