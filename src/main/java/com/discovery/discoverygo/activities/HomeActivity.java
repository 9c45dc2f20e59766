package com.discovery.discoverygo.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.discovery.velgo.R;

/**
 * The home screen, opened once startup has loaded the front door.
 */
public class HomeActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
