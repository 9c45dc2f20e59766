package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.discovery.discoverygo.activities.BaseActivity;
import com.discovery.discoverygo.activities.HomeActivity;
import com.discovery.discoverygo.activities.RoadBlockActivity;
import com.discovery.discoverygo.activities.WebViewActivity;
import com.discovery.velgo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoadblockTest {

    @After
    public void noRoadblock() throws Exception {
        AppDriver.server().roadblock = false;
    }

    @Test
    public void aConfiguredRoadblockShowsItsSplashWhoseOfferOpensItsPageAndWhoseSkipGoesHome() throws Exception {
        // This test plays a video through backFromVideo, so it needs PlayerTest's media and
        // sign-in setup.
        new PlayerTest().decoder();
        AppDriver.server().roadblock = true;
        // The app is pointed at the front door before launch, and the screen launch starts next
        // must be the splash.
        AppDriver.pointAt(AppDriver.server().frontDoorUrl());
        Activity splash = AppDriver.next(AppDriver.launch());
        assertTrue(splash instanceof RoadBlockActivity);
        // Waits until both the logo and the skip button have their images.
        assertTrue(AppDriver.idleUntil(() -> ((ImageView) splash.findViewById(R.id.roadblock_splash_logo)).getDrawable() != null
                && ((ImageView) splash.findViewById(R.id.roadblock_splash_ignore_button)).getDrawable() != null, 10000));
        assertTrue(AppDriver.texts(splash).containsAll(java.util.List.of("Explore", "Not now")));

        splash.findViewById(R.id.roadblock_splash_act_button).performClick();
        // Robolectric records the started intent rather than opening it; it must target
        // WebViewActivity with the roadblock page's href.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppDriver.server().baseUrl + "/pages/roadblock.html", page.getStringExtra(BaseActivity.EXTRA_HREF));

        splash.findViewById(R.id.roadblock_splash_ignore_button).performClick();
        // Skip starts HomeActivity and finishes the splash.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The recorded intent is launched by hand, as Robolectric did not start it.
        WebViewActivity web = (WebViewActivity) org.robolectric.Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(AppDriver.server().baseUrl + "/pages/roadblock.html", backFromVideo(web).getStringExtra(BaseActivity.EXTRA_HREF));
        BaseActivity.open(web, WebViewActivity.class, AppDriver.server().baseUrl + "/pages/promo.html");
        // A second page opened from the first; backing out of its video returns to promo.html, not
        // to the roadblock page.
        assertEquals(AppDriver.server().baseUrl + "/pages/promo.html", backFromVideo(AppDriver.next(web)).getStringExtra(BaseActivity.EXTRA_HREF));
    }

    @Test
    public void backLeavesAPlayerOpenedWithoutItsVideo() throws Exception {
        AppDriver.server().roadblock = true;
        AppDriver.pointAt(AppDriver.server().frontDoorUrl());
        assertTrue(AppDriver.next(AppDriver.launch()) instanceof RoadBlockActivity);
        // Built with no intent, so the player has no video to load and shows its error.
        Activity player = org.robolectric.Robolectric.buildActivity(com.discovery.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity.class).setup().get();
        assertTrue(player.findViewById(R.id.txt_error).isShown());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    /**
     * The sw600dp qualifier runs with a smallest width of 600dp, where the splash's VideoView gets
     * the landscape background path.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp")
    public void aSmallTabletPlaysTheLandscapeBackground() throws Exception {
        AppDriver.server().roadblock = true;
        AppDriver.pointAt(AppDriver.server().frontDoorUrl());
        Activity splash = AppDriver.next(AppDriver.launch());
        assertEquals(AppDriver.server().baseUrl + "/media/roadblock-landscape.mp4", shadowOf((android.widget.VideoView) splash.findViewById(R.id.videoView)).getVideoPath());
    }

    /** Plays the page's go://videos link and backs out of the video; returns the screen that opens. */
    public static Intent backFromVideo(Activity web) throws Exception {
        android.webkit.WebView webView = web.findViewById(R.id.webView);
        // Waits for the page's data before the link is followed.
        assertTrue(AppDriver.idleUntil(() -> WebPagesTest.page(web).isFragmentDataLoaded(), 10000));
        // Calls the client's shouldOverrideUrlLoading directly with the link, as a tap on it would
        // reach the client.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "go://videos/deep-ocean-1");
        // peek leaves the intent queued for AppDriver.next.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null, 10000));
        Activity player = AppDriver.next(web);
        player.onBackPressed();
        // Backing out of the player must start WebViewActivity; that intent is returned so callers
        // can check its href.
        Intent back = shadowOf(player).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), back.getComponent().getClassName());
        return back;
    }
}
