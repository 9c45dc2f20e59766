/*
 * Drives the on-demand player end to end under Robolectric and holds helpers that the live and
 * roadblock tests reuse. play opens a show page by id, taps an episode by title and, once a
 * surface appears, fires the surface callbacks and waits for the fragment's video player. watch
 * and watchUntil advance the main looper clock one second per step, which is how playback, ads,
 * beacons and analytics move forward. local and controls reach into the active VideoPlayerFragment
 * and its controls bar for assertions. Every test starts from decoder's setup: ten-minute media,
 * an initialized continue-watching store and a signed-out server.
 */
package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.recyclerview.widget.RecyclerView;

import com.discovery.discoverygo.activities.ShowActivity;
import com.discovery.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.discovery.velgo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

import app.core.mobile.fragments.player.local.VideoPlayerFragment;
import app.core.mobile.managers.store.ContinueWatchingStore;
import player.controls.ControlsBar;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** Every stream decodes as ten minutes of video. */
    @Before
    public void decoder() throws Exception {
        // MediaInfo takes a duration in milliseconds and a preparation delay, so 600000 gives ten
        // minutes and preparation has no delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The continue-watching test reads the home list after leaving an episode, which needs the
        // store bound to the application.
        ContinueWatchingStore.getInstance().init(RuntimeEnvironment.getApplication());
        // The signed-in-only video test expects a refusal under this signed-out state.
        AppDriver.server().signedIn = false;
    }

    /** Opens the show's page, taps the episode and shows the player's picture. */
    public static VodVideoPlayerTabletActivity play(String showId, String episode) throws Exception {
        AppDriver.home();
        // For showId "river-life" the page opens at baseUrl + "/shows?id=river-life".
        Activity show = BrowseTest.open(ShowActivity.class, AppDriver.server().baseUrl + "/shows?id=" + showId);
        // The list is laid out before its titles are read, and the wait ends only once the
        // episode's title is among them.
        AppDriver.idleUntil(() -> BrowseTest.list(show, R.id.rv_episodes) != null
                && AppDriver.titles(AppDriver.layout(BrowseTest.list(show, R.id.rv_episodes))).contains(episode), 10000);
        AppDriver.clickItem(BrowseTest.list(show, R.id.rv_episodes), episode);
        // The player is the activity the show page starts next; the cast throws if a different
        // screen opened.
        VodVideoPlayerTabletActivity player = (VodVideoPlayerTabletActivity) AppDriver.next(show);
        AppDriver.idleUntil(() -> player.findViewById(R.id.surface_view) != null || player.findViewById(R.id.txt_error).isShown(), 10000);
        // On the error path the player is returned with no picture, which the signed-out refusal
        // test inspects.
        if (player.findViewById(R.id.surface_view) != null) {
            showPicture(player);
            AppDriver.idleUntil(() -> local(player).getVideoPlayer() != null, 5000);
        }
        return player;
    }

    /** The screen creates the player's surface, as a device does once the view is shown. */
    public static void showPicture(Activity player) {
        // Robolectric does not create a SurfaceView's surface itself, so each callback registered
        // on the fake holder is told the surface was created.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** Lets the given seconds of playback pass. */
    public static void watch(int seconds) throws InterruptedException {
        // The condition is never true, so every step runs: watch(3) advances the clock three
        // times.
        watchUntil(() -> false, seconds);
    }

    /** Lets playback go on, a second at a time, until the condition holds or the seconds pass. */
    public static boolean watchUntil(java.util.function.BooleanSupplier condition, int seconds) throws InterruptedException {
        // The condition is checked before each step, so a condition that already holds lets no
        // time pass; at most `seconds` steps run.
        for (int i = 0; i < seconds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After each clock step, idles with a never-true condition and a bound of 20, giving
            // work posted by that step a chance to run.
            AppDriver.idleUntil(() -> false, 20);
        }
        // Evaluated again after the loop, so a condition that became true on the last step still
        // returns true.
        return condition.getAsBoolean();
    }

    public static VideoPlayerFragment local(app.videoplayer.BaseVideoPlayerActivity player) {
        // Throws ClassCastException if the active player is not a VideoPlayerFragment.
        return (VideoPlayerFragment) player.mVideoPlayerFragment.getActivePlayer();
    }

    public static ControlsBar controls(VodVideoPlayerTabletActivity player) {
        return local(player).mVideoControlsBar;
    }

    @Test
    public void anEpisodePlaysPausesResumesAndIsRememberedWhenLeft() throws Exception {
        VodVideoPlayerTabletActivity player = play("river-life", "The Source");
        watch(10);
        // After ten seconds the duration text reads "9:45" and the button offers Pause while
        // playback runs.
        assertEquals("9:45", controls(player).mDurationText.getText().toString());
        assertEquals("Pause", controls(player).mPlayButton.getText().toString());

        controls(player).mPlayButton.performClick();
        // Captured right after the pause tap; five seconds later the position text must be
        // unchanged.
        String pausedAt = controls(player).mPositionText.getText().toString();
        watch(5);
        assertEquals("Play", controls(player).mPlayButton.getText().toString());
        assertEquals(pausedAt, controls(player).mPositionText.getText().toString());
        // Compared as strings, which orders correctly while the minute has one digit: "0:10"
        // against "0:08" is positive, so the pause came after eight seconds.
        assertTrue(pausedAt.compareTo("0:08") > 0);

        controls(player).mPlayButton.performClick();
        watch(100);
        // The extra 100 seconds put the position in the one-minute range.
        assertTrue(controls(player).mPositionText.getText().toString().startsWith("1:"));

        // Read before leaving, so it can be compared with where the replayed episode resumes.
        long leftAt = local(player).getCurrentContentTime();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        Activity home = AppDriver.home();
        // Waits until home's continue-watching list exists and holds exactly one entry.
        AppDriver.idleUntil(() -> home.findViewById(R.id.rv_continue_watching) != null
                && ((RecyclerView) home.findViewById(R.id.rv_continue_watching)).getAdapter().getItemCount() == 1, 10000);
        assertTrue(AppDriver.texts(home).contains("The Source"));
        // The episode plays on from where it was left.
        long resumedAt = local(play("river-life", "The Source")).getCurrentContentTime();
        // Resume must land within 1000 of where playback left off; the message prints both values.
        assertTrue(leftAt + " " + resumedAt, Math.abs(resumedAt - leftAt) < 1000);
    }

    @Test
    public void aVideoForSignedInViewersIsRefusedWhileSignedOut() throws Exception {
        VodVideoPlayerTabletActivity player = play("bakers-dozen", "Wedding Cake");
        // The message lists every text on screen, so a failure shows what appeared instead of the
        // error.
        assertTrue(AppDriver.texts(player).toString(), player.findViewById(R.id.txt_error).isShown());
        assertTrue(AppDriver.texts(player).contains("We could not load the unauthorized content. Please try again later."));
    }

    @Test
    public void anAdBreakSendsItsBeaconsInOrder() throws Exception {
        // Both recorders are cleared before play, so only this playback's beacons and SDK calls
        // are compared.
        AppDriver.server().beaconsCalled.clear();
        analytics.sdk.SdkRecorder.CALLS.clear();
        VodVideoPlayerTabletActivity player = play("deep-ocean", "Reefs");
        watch(5);
        // Only an ad shows the ad bar over the video's own; each bar's button names what a tap does.
        assertFalse(local(player).mAdControlsBar.mContainer.isShown());
        assertTrue(watchUntil(() -> local(player).isAdPlaying(), 60));
        assertTrue(local(player).mAdControlsBar.mContainer.isShown());
        assertEquals("Pause", local(player).mAdControlsBar.mPlayButton.getText().toString());
        // Thirty seconds let the ad run out, after which the ad bar is hidden and the video's own
        // bar offers Pause again.
        watch(30);
        assertFalse(local(player).mAdControlsBar.mContainer.isShown());
        assertEquals("Pause", controls(player).mPlayButton.getText().toString());
        String beacons = "/beacons/deep-ocean-2/";
        // View beacons are dropped; what remains should be the break, the impression and the four
        // progress beacons.
        java.util.List<String> called = AppDriver.server().beaconsCalled.stream().filter(url -> !url.contains("/view")).collect(java.util.stream.Collectors.toList());
        // The break's and the ad's impressions go out on the same tick, so they may arrive in either order.
        assertEquals(java.util.Set.of(beacons + "break", beacons + "impression"), java.util.Set.copyOf(called.subList(0, 2)));
        // After the first two, order matters: first quartile, midpoint, third quartile,
        // completion.
        assertEquals(java.util.List.of(beacons + "firstQuartile", beacons + "midpoint", beacons + "thirdQuartile", beacons + "completion"), called.subList(2, called.size()));
        assertFalse(local(player).isAdPlaying());
        // Each call such as "moat.dispatchEvent(AD_EVT_START@..." is cut between the opening
        // parenthesis and the first '@', leaving the event name; the names must come in exactly
        // this order.
        assertEquals(java.util.List.of("AD_EVT_START", "AD_EVT_FIRST_QUARTILE", "AD_EVT_MID_POINT", "AD_EVT_THIRD_QUARTILE", "AD_EVT_COMPLETE"),
                analytics.sdk.SdkRecorder.CALLS.stream().filter(call -> call.startsWith("moat.dispatchEvent("))
                        .map(call -> call.substring("moat.dispatchEvent(".length(), call.indexOf('@'))).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void theStreamsCaptionsShowWithCcAndItsId3TagsReachNielsen() throws Exception {
        analytics.sdk.SdkRecorder.CALLS.clear();
        VodVideoPlayerTabletActivity player = play("river-life", "Rapids");
        watch(3);
        // Captions are turned on before any timed text is delivered.
        controls(player).mClosedCaptionButton.performClick();
        // The platform hands a stream's timed text and ID3 metadata to the listeners set on its MediaPlayer.
        android.media.MediaPlayer mediaPlayer = local(player).getVideoPlayer().mMediaPlayer;
        ((android.media.MediaPlayer.OnTimedTextListener) org.robolectric.util.ReflectionHelpers.getField(mediaPlayer, "mOnTimedTextListener"))
                .onTimedText(mediaPlayer, new android.media.TimedText("Where the river begins", null));
        ((android.media.MediaPlayer.OnTimedMetaDataAvailableListener) org.robolectric.util.ReflectionHelpers.getField(mediaPlayer, "mOnTimedMetaDataAvailableListener"))
                .onTimedMetaDataAvailable(mediaPlayer, new android.media.TimedMetaData(3000000, "www.nielsen.com/tag".getBytes()));
        // With CC on, delivering the timed text makes the subtitle view visible.
        assertTrue(local(player).mSubtitles.isShown());
        // The subtitle view's private "cues" field is read by reflection, and its first cue must
        // carry the delivered text.
        java.util.List<com.google.android.exoplayer2.text.Cue> cues = org.robolectric.util.ReflectionHelpers.getField(local(player).mSubtitles, "cues");
        assertEquals("Where the river begins", cues.get(0).text.toString());
        // The ID3 payload reaches the recorder as text inside nielsen.sendID3(...).
        assertTrue(analytics.sdk.SdkRecorder.CALLS.contains("nielsen.sendID3(www.nielsen.com/tag)"));
    }

    /** Drags the seek bar to the content position. */
    public static void seek(VodVideoPlayerTabletActivity player, int position) {
        android.widget.SeekBar seekBar = controls(player).mSeekBar;
        // The listener comes from the shadow and is called around setProgress in the order of a
        // real drag: drag begins, the new progress is set, then release.
        android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(position);
        listener.onStopTrackingTouch(seekBar);
    }

    @Test
    public void seekingPastAnUnplayedBreakPlaysItFirst() throws Exception {
        AppDriver.server().pingsCalled.clear();
        VodVideoPlayerTabletActivity player = play("deep-ocean", "Reefs");
        watch(5);
        // Seeks to 120000 five seconds into playback.
        seek(player, 120000);
        watch(3);
        assertTrue(local(player).isAdPlaying());
        long position = local(player).getVideoPlayer().getPosition();
        // Playback is not at the 120000 target but between 60000 and 75000, playing the ad it
        // skipped toward.
        assertTrue(String.valueOf(position), position >= 60000 && position < 75000);
        // The seek is pinged from where it started.
        java.util.List<String> pings = AppDriver.server().pingsCalled;
        // "&ft=5" matches the five seconds watched before the seek; the message prints every ping.
        assertTrue(pings.toString(), AppDriver.idleUntil(() -> pings.stream().anyMatch(url -> url.contains("ev=seek") && url.endsWith("&ft=5")), 5000));
    }

    @Test
    public void fullscreenStaysOnAsTheWindowRegainsFocus() throws Exception {
        VodVideoPlayerTabletActivity player = play("river-life", "The Source");
        // Masking with both flags tests both bits at once: 0 means neither is set, and the full
        // mask means both are.
        int immersive = android.view.View.SYSTEM_UI_FLAG_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        player.mVideoPlayerFragment.setFullscreen(false);
        assertEquals(0, player.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        player.mVideoPlayerFragment.setFullscreen(true);
        assertEquals(immersive, player.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        // A dialog closes: the window has its focus back, and stays fullscreen.
        player.onWindowFocusChanged(true);
        assertEquals(immersive, player.getWindow().getDecorView().getSystemUiVisibility() & immersive);
    }

    @Test
    public void anEpisodeWithoutItsShowStillLoads() throws Exception {
        VodVideoPlayerTabletActivity player = play("river-life", "The Source");
        // A copy made through JSON, so nulling its show leaves player.mVideo as it was loaded.
        com.discovery.discoverygo.models.api.Video video = new com.discovery.discoverygo.models.api.Video().fromJson(player.mVideo.toJson());
        video.show = null;
        player.loadVideo(video);
        // The toolbar still reads "River Life" though the reloaded video carries no show.
        assertEquals("River Life", player.getToolbarTitle());
    }

    @Test
    public void shareSendsTheVideosLink() throws Exception {
        VodVideoPlayerTabletActivity player = play("river-life", "Rapids");
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        assertEquals("Back", ((android.widget.TextView) player.findViewById(R.id.btn_video_back)).getText().toString());
        assertTrue(AppDriver.texts(player).containsAll(java.util.List.of("Info", "Share")));
        player.findViewById(R.id.btn_video_share).performClick();
        // The share tap starts a chooser, and the share intent itself travels inside it as
        // EXTRA_INTENT.
        android.content.Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        // The text is show, colon, episode and link; for this episode that is "River Life: Rapids
        // " + baseUrl + "/watch/river-life-2".
        assertEquals("River Life: Rapids " + AppDriver.server().baseUrl + "/watch/river-life-2", share.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    @Test
    public void theNextEpisodeIsOfferedNearTheEndAndPlaysOn() throws Exception {
        VodVideoPlayerTabletActivity player = play("river-life", "The Source");
        watch(80);
        // After 80 seconds the screen names the current episode as S1 E1 under "Now playing".
        assertTrue(AppDriver.texts(player).toString(), AppDriver.texts(player).containsAll(java.util.List.of("Now playing", "The Source", "S1 E1")));
        // 575000 is 25000 short of the 600000 media end.
        seek(player, 575000);
        watch(1);
        AppDriver.idleUntil(() -> player.mUpNextVideoFragment.hasUpNextVideo(), 10000);
        // Up to nine one-second steps for the card naming the next episode, Rapids, as S1 E2.
        assertTrue(AppDriver.texts(player).toString(), watchUntil(() -> AppDriver.texts(player).containsAll(java.util.List.of("Up next", "Rapids", "S1 E2")), 9));
        assertTrue(AppDriver.texts(player).stream().anyMatch(text -> text.startsWith("starts in ")));
        // Ten more seconds let the countdown run out, and the next activity must be the player for
        // river-life-2.
        watch(10);
        Activity next = AppDriver.next(player);
        assertEquals("river-life-2", ((VodVideoPlayerTabletActivity) next).mVideoPlayerViewModel.getId());
    }

    /**
     * A depth-first search that returns the first VideoView in child order, or null. A null view,
     * or a view that is neither a group nor a VideoView, also gives null, so callers may poll
     * before the container exists.
     */
    public static android.widget.VideoView preview(android.view.View view) {
        if (view instanceof android.widget.VideoView) {
            return (android.widget.VideoView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.VideoView found = preview(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theShowPagePlaysItsPreview() throws Exception {
        AppDriver.home();
        Activity show = BrowseTest.open(ShowActivity.class, AppDriver.server().baseUrl + "/shows?id=river-life");
        // Waits until the container holds a VideoView and its shadow reports START.
        AppDriver.idleUntil(() -> preview(show.findViewById(R.id.container_show_preview)) != null
                && shadowOf(preview(show.findViewById(R.id.container_show_preview))).getCurrentVideoState() == org.robolectric.shadows.ShadowVideoView.START, 10000);
        android.widget.VideoView preview = preview(show.findViewById(R.id.container_show_preview));
        // The preview plays river-life-5's stream from the test server.
        assertEquals(AppDriver.server().baseUrl + "/media/river-life-5.m3u8", shadowOf(preview).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(preview).getCurrentVideoState());
        assertEquals("All about River Life.", ((android.widget.TextView) show.findViewById(R.id.txt_show_preview_desc)).getText().toString());
    }

    @Test
    public void playbackReportsItsProgressToTheAnalytics() throws Exception {
        analytics.sdk.SdkRecorder.CALLS.clear();
        VodVideoPlayerTabletActivity player = play("city-kitchens", "Street Food");
        // 160 seconds of playback carry the events up to "clip 25".
        watch(160);
        // Each "dataLayer.push(" call is cut at its first comma, keeping the event name.
        java.util.List<String> events = analytics.sdk.SdkRecorder.CALLS.stream().filter(call -> call.startsWith("dataLayer.push("))
                .map(call -> call.substring("dataLayer.push(".length(), call.indexOf(','))).collect(java.util.stream.Collectors.toList());
        assertTrue(events.contains("timer vod"));
        // Timer events are dropped once one is seen, so the rest compare as an exact ordered list
        // however many timer events fired.
        events.removeIf("timer vod"::equals);
        assertEquals(java.util.List.of("full episode start", "clip start", "playbackStarted", "ad break start", "clip complete", "ad start", "clip start", "clip 25"), events);
        // Watching sets the show's name as a viewer attribute.
        assertTrue(analytics.sdk.SdkRecorder.CALLS.contains("braze.setCustomAttribute(shows_watched, City Kitchens)"));
    }

    @Test
    public void theMeasurementSwitchInTheSettingsStopsTheNielsenPlayhead() throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.btn_settings).performClick();
        Activity settings = AppDriver.next(home);
        android.widget.Switch measurement = settings.findViewById(R.id.switch_settings);
        assertTrue(AppDriver.texts(settings).contains("Share what I watch for audience measurement"));
        // Measurement starts switched on, and the click turns it off.
        assertTrue(measurement.isChecked());
        measurement.performClick();

        // Cleared after the switch is flipped, so only calls from the following playback count.
        analytics.sdk.SdkRecorder.CALLS.clear();
        play("river-life", "The Source");
        watch(10);
        assertFalse(analytics.sdk.SdkRecorder.CALLS.stream().anyMatch(call -> call.startsWith("nielsen.setPlayheadPosition")));
    }
}
