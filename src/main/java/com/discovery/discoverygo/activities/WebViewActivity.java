package com.discovery.discoverygo.activities;

import android.os.Bundle;

import app.player.listeners.RoadBlockLaunchVideoListener;
import app.player.listeners.WebViewActivityListener;
import app.web.fragments.SupportPageFragment;
import app.web.fragments.WebViewFragment;

/**
 * A web page at an href, or with EXTRA_SUPPORT the support page at it. A video link on the page
 * leaves its video id and the page to come back to.
 */
public class WebViewActivity extends BaseActivity implements WebViewActivityListener, RoadBlockLaunchVideoListener {

    public static final String EXTRA_SUPPORT = "support";

    public String mReturnUrl;
    public String mRoadblockVideoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, getIntent().getBooleanExtra(EXTRA_SUPPORT, false) ? new SupportPageFragment() : new WebViewFragment(), EXTRA_HREF);
    }

    @Override
    public void setReturnUrl(String url) {
        mReturnUrl = url;
    }

    @Override
    public void launchRoadblockVideo(String videoId) {
        mRoadblockVideoId = videoId;
    }
}
