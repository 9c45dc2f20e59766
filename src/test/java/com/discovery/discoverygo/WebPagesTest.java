package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.shows.ui.BaseContentFragment;

import com.discovery.discoverygo.activities.BaseActivity;
import com.discovery.discoverygo.activities.SettingsActivity;
import com.discovery.discoverygo.activities.WebViewActivity;
import com.discovery.velgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The page fragment sits in container_fragment, and the cast fails if the screen is not a
     * WebViewActivity.
     */
    public static BaseContentFragment page(Activity web) {
        return (BaseContentFragment) ((WebViewActivity) web).getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /** Taps the settings row with the given title; returns the screen it opens. */
    public static Activity openRow(Activity settings, String title) throws Exception {
        // Every row whose text equals the title is tapped, without stopping at the first match,
        // and AppDriver.next is called even if none matched.
        ViewGroup rows = settings.findViewById(R.id.container_settings_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.txt_settings_desc);
            if (((TextView) row).getText().toString().equals(title)) {
                row.performClick();
            }
        }
        return AppDriver.next(settings);
    }

    @Test
    public void aVideoLinkOnAWebPageLaunchesItsVideo() throws Exception {
        Activity home = AppDriver.home();
        BaseActivity.open(home, WebViewActivity.class, AppDriver.server().baseUrl + "/pages/promo.html");
        WebViewActivity web = (WebViewActivity) AppDriver.next(home);
        assertTrue(AppDriver.idleUntil(() -> page(web).isFragmentDataLoaded(), 10000));

        WebView webView = web.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "go://videos/deep-ocean-1"));
        assertTrue(AppDriver.idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null, 10000));
        // getNextStartedActivity takes the intent that the peek above only looked at.
        Intent player = shadowOf(web).getNextStartedActivity();
        assertEquals(com.discovery.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity.class.getName(), player.getComponent().getClassName());
        // The video travels as JSON in BUNDLE_VIDEO; only its id is checked.
        assertTrue(player.getStringExtra(app.videoplayer.BaseVideoPlayerActivity.BUNDLE_VIDEO).contains("\"id\":\"deep-ocean-1\""));
    }

    @Test
    public void supportPagesShowTheirHtmlOrTheirUrlAndContactOpensOutside() throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.btn_settings).performClick();
        Activity settings = AppDriver.next(home);

        // Help is loaded as HTML data, not from a URL.
        WebView help = openRow(settings, "Help").findViewById(R.id.webView);
        assertTrue(AppDriver.idleUntil(() -> shadowOf(help).getLastLoadDataWithBaseURL() != null, 10000));
        assertTrue(shadowOf(help).getLastLoadDataWithBaseURL().data.startsWith("<html><body><h1>Help</h1>"));

        // Each openRow starts from the same settings screen.
        Activity terms = openRow(settings, "Terms of use");
        assertTrue(AppDriver.idleUntil(() -> page(terms).isFragmentDataLoaded(), 10000));
        assertEquals(AppDriver.server().baseUrl + "/support/terms.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());

        // Contact us opens no in-app page; the started intent views the contact URL.
        Activity contact = openRow(settings, "Contact us");
        assertTrue(AppDriver.idleUntil(() -> shadowOf(contact).peekNextStartedActivity() != null, 10000));
        Intent browser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppDriver.server().baseUrl + "/support/contact.html", browser.getDataString());
    }
}
