/*
 * Builds the settings screen as row models that a factory turns into views. The rows are a header
 * naming the signed-in provider, a sign-in or sign-out button, and a measurement switch that
 * writes its state to preferences. After them comes one button for each support link the front
 * door has an href for. The rows are rebuilt in onResume, so coming back from sign-in shows the
 * new state, and sign-out rebuilds them once the authentication check answers.
 */
package com.discovery.discoverygo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.auth.AppboyPrefs;
import app.auth.EntitlementManager;
import app.auth.PlaybackCheck;
import app.content.fetch.AffiliateRepository;
import app.content.fetch.FrontDoorManager;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.settings.BaseSettingsRow;
import com.discovery.discoverygo.models.settings.SettingsButtonRow;
import com.discovery.discoverygo.models.settings.SettingsHeaderRow;
import com.discovery.discoverygo.models.settings.SettingsSwitchRow;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import settings.factory.SettingsRowFactory;

/**
 * Settings: the account, with the button to sign in with a TV provider or to sign out, the audience
 * measurement switch, then a row for each support page the front door links to.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Parallel arrays: the rel at each index goes with the title at the same index, so both arrays
     * must keep the same length and order.
     */
    public static final RelEnum[] SUPPORT_LINKS = {RelEnum.FAQ, RelEnum.TERMS, RelEnum.CONTACT};
    public static final int[] SUPPORT_TITLES = {R.string.settings_faq, R.string.settings_terms, R.string.settings_contact};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        showRows();
    }

    public void showRows() {
        Affiliate affiliate = AffiliateRepository.getInstance().getSignedInAffiliate(this);
        // Signed in needs both a stored affiliate and an authenticated entitlement; a stored
        // affiliate alone still gets the not-signed-in header and the sign-in button.
        boolean signedIn = affiliate != null && EntitlementManager.getInstance().isAuthenticated();
        BaseSettingsRow header = new SettingsHeaderRow(signedIn
                ? getString(R.string.settings_signed_in_with, affiliate.getName()) : getString(R.string.settings_not_signed_in));
        BaseSettingsRow button = signedIn
                ? new SettingsButtonRow(getString(R.string.settings_sign_out), this::signOut)
                : new SettingsButtonRow(getString(R.string.settings_sign_in), () -> startActivity(new Intent(this, SignInActivity.class)));
        BaseSettingsRow measurement = new SettingsSwitchRow(getString(R.string.settings_measurement), PlaybackCheck.isEnabled(this)) {
            @Override
            public void setChecked(boolean checked) {
                super.setChecked(checked);
                // Persists each toggle under the measurement key, besides the row's own checked
                // state.
                AppboyPrefs.setBoolean(SettingsActivity.this, PlaybackCheck.MEASUREMENT_ENABLED, checked);
            }
        };
        List<BaseSettingsRow> all = new ArrayList<>(Arrays.asList(header, button, measurement));
        for (int i = 0; i < SUPPORT_LINKS.length; i++) {
            final String href = FrontDoorManager.getInstance().getLinkHref(SUPPORT_LINKS[i]);
            // A rel with no front-door link gets no row, so with no links the list ends after the
            // switch.
            if (href != null) {
                all.add(new SettingsButtonRow(getString(SUPPORT_TITLES[i]), () -> startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra(EXTRA_HREF, href).putExtra(WebViewActivity.EXTRA_SUPPORT, true))));
            }
        }
        ViewGroup rows = findViewById(R.id.container_settings_rows);
        // Clearing first keeps repeated calls, on each resume and after sign-out, from stacking
        // duplicate rows.
        rows.removeAllViews();
        for (BaseSettingsRow row : all) {
            rows.addView(SettingsRowFactory.createRow(this, row));
        }
    }

    public void signOut() {
        EntitlementManager.getInstance().checkAuthentication(this, result -> showRows());
    }
}
