package com.discovery.discoverygo.activities;

import android.content.Intent;
import android.os.Bundle;

import app.auth.EntitlementManager;
import app.session.UserSession;

import com.discovery.velgo.R;

/**
 * The home screen, opened once startup has loaded the front door. It first asks for the
 * entitlement token: anonymous, or the signed-in provider's.
 */
public class HomeActivity extends BaseActivity implements EntitlementManager.TokenListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_settings).setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
        EntitlementManager entitlementManager = EntitlementManager.getInstance();
        entitlementManager.setContext(getApplicationContext());
        entitlementManager.setActivityContext(this);
        entitlementManager.addTokenListener(this);
    }

    @Override
    public void onToken(UserSession authToken) {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onComplete() {
    }
}
