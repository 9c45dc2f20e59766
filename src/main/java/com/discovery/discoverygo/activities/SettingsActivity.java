package com.discovery.discoverygo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.auth.EntitlementManager;
import app.content.fetch.AffiliateRepository;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.settings.BaseSettingsRow;
import com.discovery.discoverygo.models.settings.SettingsButtonRow;
import com.discovery.discoverygo.models.settings.SettingsHeaderRow;
import com.discovery.velgo.R;

import java.util.Arrays;

import settings.factory.SettingsRowFactory;

/**
 * Settings: the account, with the button to sign in with a TV provider or to sign out.
 */
public class SettingsActivity extends BaseActivity {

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
        boolean signedIn = affiliate != null && EntitlementManager.getInstance().isAuthenticated();
        BaseSettingsRow header = new SettingsHeaderRow(signedIn
                ? getString(R.string.settings_signed_in_with, affiliate.getName()) : getString(R.string.settings_not_signed_in));
        BaseSettingsRow button = signedIn
                ? new SettingsButtonRow(getString(R.string.settings_sign_out), this::signOut)
                : new SettingsButtonRow(getString(R.string.settings_sign_in), () -> startActivity(new Intent(this, SignInActivity.class)));
        ViewGroup rows = findViewById(R.id.container_settings_rows);
        rows.removeAllViews();
        for (BaseSettingsRow row : Arrays.asList(header, button)) {
            rows.addView(SettingsRowFactory.createRow(this, row));
        }
    }

    public void signOut() {
        EntitlementManager.getInstance().checkAuthentication(this, result -> showRows());
    }
}
