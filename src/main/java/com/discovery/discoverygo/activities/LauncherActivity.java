/*
 * Loads the startup data with this screen as both context and callback, then routes on the
 * outcome: on success it opens the roadblock splash if the application reports a roadblock,
 * otherwise the home screen. An error or a cancellation shows its message in the status text.
 */
package com.discovery.discoverygo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.content.fetch.StartupManager;
import app.task.cancel.Callback;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.velgo.R;

/**
 * The app's start: runs the startup job, then opens the home; on failure it shows the error.
 */
public class LauncherActivity extends Activity implements Callback<Boolean> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        StartupManager.getInstance().loadStartup(this, this);
    }

    @Override
    public void onSuccess(Boolean loaded) {
        startActivity(new Intent(this, DiscoveryApplication.mInstance.isRoadBlockEnabled() ? RoadBlockActivity.class : HomeActivity.class));
        // Finishing takes the launcher off the back stack, so backing out of the next screen does
        // not return here.
        finish();
    }

    @Override
    public void onError(Exception error) {
        ((TextView) findViewById(R.id.startup_status)).setText(getString(R.string.startup_error, error.getMessage()));
    }

    @Override
    public void onCancelled() {
        onError(new Exception("cancelled"));
    }
}
