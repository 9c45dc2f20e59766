package com.discovery.discoverygo.activities;

import android.content.Intent;
import android.os.Bundle;

import app.core.mobile.listeners.roadblock.RoadBlockSplashListener;
import app.ui.roadblock.RoadBlockSplashFragment;

/**
 * The roadblock splash, shown at the start while the app's configuration has a roadblock: its
 * offer opens the roadblock page, skipping it goes on to the home.
 */
public class RoadBlockActivity extends BaseActivity implements RoadBlockSplashListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, new RoadBlockSplashFragment(), EXTRA_HREF);
    }

    @Override
    public void onSplashSkipped() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onSplashActionClicked() {
        gotoRoadBlockWebViewActivity(true);
    }
}
