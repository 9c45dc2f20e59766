/*
 * Drives the live-stream player end to end under Robolectric. open taps home tab index 4, waits
 * for the three stream names, taps one and passes the next activity to awaitPlaying. awaitPlaying
 * waits for either a video surface or the error text, and only when there is a surface does it
 * create it and let three seconds of playback pass. strip and marked read which row of the
 * player's own stream strip is selected, laying the strip out first so its view holders exist. The
 * tests check stream URLs, ad breaks, switching streams and two error cases.
 */
package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.discovery.discoverygo.activities.videoplayer.live.LiveVideoPlayerActivity;
import com.discovery.velgo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {

    /**
     * The names that both the live tab and the player's strip are awaited to list before any row
     * is tapped.
     */
    public static final List<String> STREAMS = List.of("River TV East", "River TV West", "River TV Kids");

    @Before
    public void decoder() throws Exception {
        // LivePlayerTest does not extend PlayerTest, so PlayerTest's setup is run here on a fresh
        // instance: ten-minute media, a ready continue-watching store and a signed-out server.
        new PlayerTest().decoder();
    }

    /** Opens the live tab, taps the stream and returns its player once it plays or shows an error. */
    public static LiveVideoPlayerActivity open(String stream) throws Exception {
        Activity home = AppDriver.home();
        ((ViewGroup) home.findViewById(R.id.btg_home_tabs)).getChildAt(4).performClick();
        // Tab index 4 opens the live list, and waiting for all three names first means clickItem
        // finds the row already bound.
        BrowseTest.await(home, R.id.rv_livestreams, STREAMS);
        AppDriver.clickItem(BrowseTest.list(home, R.id.rv_livestreams), stream);
        // The player is whatever activity home starts next, and the cast throws if the tap opened
        // some other screen.
        LiveVideoPlayerActivity player = (LiveVideoPlayerActivity) AppDriver.next(home);
        awaitPlaying(player);
        return player;
    }

    /** Shows the player's picture, once it has one, and lets it start. */
    public static void awaitPlaying(LiveVideoPlayerActivity player) throws Exception {
        // Either outcome ends the wait: a surface means the stream can render, and a shown error
        // text means it will not; the bound is 10000.
        AppDriver.idleUntil(() -> player.findViewById(R.id.surface_view) != null || player.findViewById(R.id.txt_error).isShown(), 10000);
        // Only the surface path plays; on the error path the method returns at once, so the error
        // tests can inspect txt_error.
        if (player.findViewById(R.id.surface_view) != null) {
            PlayerTest.showPicture(player);
            // Waits for the fragment's video player, then three seconds let playback start before
            // callers assert isVideoPlaying.
            AppDriver.idleUntil(() -> PlayerTest.local(player).getVideoPlayer() != null, 5000);
            PlayerTest.watch(3);
        }
    }

    /** The strip, laid out anew (its paging may change it while it is laid out). */
    public static RecyclerView strip(LiveVideoPlayerActivity player) {
        RecyclerView strip = BrowseTest.list(player, R.id.rv_livestreams);
        // requestLayout marks the strip dirty so the layout call runs a fresh pass instead of
        // reusing holders from before its paging changed.
        strip.requestLayout();
        return AppDriver.layout(strip);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this throws
     * unless strip(...) laid the position out.
     */
    public static boolean marked(RecyclerView strip, int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView.isSelected();
    }

    @Test
    public void aLiveStreamPlaysWithTheStripWhichSwitchesToAnother() throws Exception {
        LiveVideoPlayerActivity player = open("River TV East");
        assertTrue(PlayerTest.local(player).getStreamUrl().endsWith("/media/river-tv-east.m3u8"));
        assertTrue(PlayerTest.local(player).isVideoPlaying());
        BrowseTest.await(player, R.id.rv_livestreams, STREAMS);
        // The stream just opened is marked at position 0 and West, at position 1, is not.
        assertTrue(marked(strip(player), 0));
        assertFalse(marked(strip(player), 1));
        // Up to 70 one-second steps for an ad to start; three more seconds then let the ad bar
        // show "Pause".
        assertTrue(PlayerTest.watchUntil(() -> PlayerTest.local(player).isAdPlaying(), 70));
        PlayerTest.watch(3);
        assertEquals("Pause", PlayerTest.local(player).mAdControlsBar.mPlayButton.getText().toString());

        AppDriver.clickItem(strip(player), "River TV West");
        // Waits for East's surface to go away first; otherwise awaitPlaying would find that old
        // surface and return before West is loaded.
        AppDriver.idleUntil(() -> player.findViewById(R.id.surface_view) == null, 5000);
        awaitPlaying(player);
        assertTrue(PlayerTest.local(player).getStreamUrl().endsWith("/media/river-tv-west.m3u8"));
        assertTrue(PlayerTest.local(player).isVideoPlaying());
        BrowseTest.await(player, R.id.rv_livestreams, STREAMS);
        assertTrue(marked(strip(player), 1));
        assertFalse(marked(strip(player), 0));
    }

    @Test
    public void aBreakAnnouncedBehindAnotherPlaysInItsTurn() throws Exception {
        LiveVideoPlayerActivity player = open("River TV East");
        // Waits until the stream's own breaks are loaded, so the break added next arrives while
        // another is already scheduled.
        AppDriver.idleUntil(() -> !PlayerTest.local(player).mLiveStreamAdBreaks.isEmpty(), 5000);
        PlayerTest.local(player).addAdBreakFromJson("{\"startTime\":120,\"duration\":15,\"type\":\"midroll\"}");
        // The first ad must start within 70 seconds, end within 20 more, and another must start
        // within 50 after that.
        assertTrue(PlayerTest.watchUntil(() -> PlayerTest.local(player).isAdPlaying(), 70));
        assertTrue(PlayerTest.watchUntil(() -> !PlayerTest.local(player).isAdPlaying(), 20));
        assertTrue(PlayerTest.watchUntil(() -> PlayerTest.local(player).isAdPlaying(), 50));
    }

    @Test
    public void aLiveStreamWhoseStreamFailsShowsTheError() throws Exception {
        // Adds river-tv-west to the server's failing set; the finally block clears it even when
        // the assertion throws.
        AppDriver.server().failing.add("river-tv-west");
        try {
            assertTrue(open("River TV West").findViewById(R.id.txt_error).isShown());
        } finally {
            AppDriver.server().failing.clear();
        }
    }

    @Test
    public void aLiveStreamWithoutAPlayLinkShowsTheError() throws Exception {
        LiveVideoPlayerActivity player = open("River TV Kids");
        assertTrue(player.findViewById(R.id.txt_error).isShown());
        // The first text on the player screen must be the load-failure message.
        assertEquals("We could not load the video player. Please try again later.", AppDriver.texts(player).get(0));
    }
}
