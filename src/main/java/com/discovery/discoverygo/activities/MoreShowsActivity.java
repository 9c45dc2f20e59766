/*
 * Hosts the more-shows list, which gets its href from the launch under the fragment's href key. A
 * show picked in the list opens that show's page.
 */
package com.discovery.discoverygo.activities;

import android.os.Bundle;

import app.core.config.interfaces.activities.home.HomeActivityShowsListener;
import app.shows.ui.MoreShowsFragment;

import com.discovery.discoverygo.models.api.Show;

/**
 * Shows like a show.
 */
public class MoreShowsActivity extends BaseActivity implements HomeActivityShowsListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, new MoreShowsFragment(), MoreShowsFragment.BUNDLE_MORESHOWS_HREF);
    }

    @Override
    public void onShowSelected(Show show) {
        gotoShowPage(show);
    }
}
