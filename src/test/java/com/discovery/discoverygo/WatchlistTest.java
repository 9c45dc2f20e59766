package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.discovery.discoverygo.activities.SignInActivity;
import com.discovery.velgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

    @Test
    public void signedOutTheWatchlistIsEmpty() throws Exception {
        Activity home = AppDriver.home();
        ((ViewGroup) home.findViewById(R.id.btg_home_tabs)).getChildAt(3).performClick();
        // Lets the tab switch settle before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        Fragment watchlist = fragments.findFragmentById(R.id.container_watchlist);
        // Detaching and reattaching rebuilds the fragment's view, with a second of looper time
        // after each step so that any reload runs; the empty state must still show afterwards.
        fragments.beginTransaction().detach(watchlist).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragments.beginTransaction().attach(watchlist).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppDriver.idleUntil(() -> home.findViewById(R.id.container_empty_videos).isShown(), 10000));
        assertTrue(AppDriver.texts(home).contains("Your watchlist is empty"));
    }

    /** The signed-in user's my-videos list as the server holds it. */
    public static String myVideos() {
        // Reads the server's list as raw UTF-8 text, up to 50 items. Any failure is rethrown
        // unchecked so that idleUntil lambdas can call this.
        try {
            return new String(new URL(AppDriver.server().baseUrl + "/my-videos?size=50").openStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void signedInEditModeRemovesTheChosenVideos() throws Exception {
        Activity home = AppDriver.home();
        SignInActivity signIn = SignInTest.openSignIn(home);
        AppDriver.clickItem(SignInTest.providers(signIn), "River TV");
        assertTrue(AppDriver.idleUntil(signIn::isFinishing, 10000));

        ((ViewGroup) home.findViewById(R.id.btg_home_tabs)).getChildAt(3).performClick();
        // BrowseTest.await waits for the list to show these four titles.
        BrowseTest.await(home, R.id.rv_videos, List.of("Into the Blue", "Street Food", "Mayday", "Wedding Cake"));
        // The first press enters edit mode and the second applies the picked removals, as the
        // following check on the list shows.
        home.findViewById(R.id.btn_edit).performClick();
        AppDriver.clickItem(BrowseTest.list(home, R.id.rv_videos), "Street Food");
        AppDriver.clickItem(BrowseTest.list(home, R.id.rv_videos), "Mayday");
        home.findViewById(R.id.btn_edit).performClick();

        BrowseTest.await(home, R.id.rv_videos, List.of("Into the Blue", "Wedding Cake"));
        // A single toast counts both removals.
        assertEquals("2 items removed", ShadowToast.getTextOfLatestToast());
        // The server's copy must have dropped both as well.
        assertFalse(myVideos().contains("Street Food") || myVideos().contains("Mayday"));

        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list instead of the default handler, which would
        // throw.
        RxJavaPlugins.setErrorHandler(crashes::add);
        home.findViewById(R.id.btn_edit).performClick();
        AppDriver.clickItem(BrowseTest.list(home, R.id.rv_videos), "Wedding Cake");
        home.findViewById(R.id.btn_edit).performClick();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        // The watchlist fragment is removed right after the edit press, while the Wedding Cake
        // removal may still be pending.
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.container_watchlist)).commitNow();
        // The removal must still reach the server after the fragment is gone.
        AppDriver.idleUntil(() -> !myVideos().contains("Wedding Cake"), 10000);
        ((ViewGroup) home.findViewById(R.id.btg_home_tabs)).getChildAt(3).performClick();
        BrowseTest.await(home, R.id.rv_videos, List.of("Into the Blue"));
        // The reset comes before the assertion, so a failure does not leave the handler installed
        // for later tests.
        RxJavaPlugins.reset();
        assertEquals(List.of(), crashes);

        // Tapping the last video opens the tablet VOD player.
        AppDriver.clickItem(BrowseTest.list(home, R.id.rv_videos), "Into the Blue");
        assertTrue(AppDriver.next(home) instanceof com.discovery.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity);
    }
}
