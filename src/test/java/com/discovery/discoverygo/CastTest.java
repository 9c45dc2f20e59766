/*
 * Robolectric tests for moving video playback between the local player and a cast device. Before
 * each test, a fresh VideoCastManager is installed as the device behind DiscoveryCastManager, and
 * after it an unconnected one replaces it. A test starts an episode through PlayerTest.play,
 * connects the device by name and waits for the active player to become ChromecastPlayerFragment.
 * It then drives the remote controls, feeds receiver messages or disconnects, and checks positions
 * in milliseconds on both sides.
 */
package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.discovery.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.discovery.discoverygo.chromecast.DiscoveryCastManager;
import com.discovery.velgo.R;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chromecast.remote.ChromecastPlayerFragment;
import app.core.mobile.fragments.player.local.VideoPlayerFragment;
import player.controls.ControlsBar;
import player.controls.PlayerControls;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * This test's device: it is connected, seeked and disconnected by the test, and a new one is
     * made before each test.
     */
    VideoCastManager mDevice;

    /** A cast device on the network, not yet picked. */
    @Before
    public void device() throws Exception {
        // PlayerTest's decoder setup runs first so the episode can play locally before casting and
        // after it.
        new PlayerTest().decoder();
        mDevice = new VideoCastManager();
        // The manager is a static field, so it outlives the test unless the @After method replaces
        // it.
        DiscoveryCastManager.mCastManager = new DiscoveryCastManager(mDevice);
    }

    /** The next tests find no device picked. */
    @After
    public void noDevice() {
        // A new device that was never connected replaces the one this test connected, so no
        // session leaks into the next test.
        DiscoveryCastManager.mCastManager = new DiscoveryCastManager(new VideoCastManager());
    }

    public static ChromecastPlayerFragment cast(VodVideoPlayerTabletActivity player) {
        // Valid only once the active player has switched to the remote one; before that, the cast
        // throws ClassCastException.
        return (ChromecastPlayerFragment) player.mVideoPlayerFragment.getActivePlayer();
    }

    @Test
    public void aPlayingEpisodeMovesToTheCastDeviceIsControlledThereAndComesBack() throws Exception {
        VodVideoPlayerTabletActivity player = PlayerTest.play("river-life", "The Source");
        // After twenty seconds of local play, the receiver must take over at 18000 ms or later,
        // which leaves about two seconds of slack for start-up.
        PlayerTest.watch(20);

        mDevice.connect("Living Room TV");
        AppDriver.idleUntil(() -> player.mVideoPlayerFragment.getActivePlayer() instanceof ChromecastPlayerFragment
                && AppDriver.texts(player).contains("Playing on"), 5000);
        assertTrue(String.valueOf(mDevice.getCurrentMediaPosition()), mDevice.getCurrentMediaPosition() >= 18000);
        assertTrue(AppDriver.texts(player).toString(), AppDriver.texts(player).contains("Living Room TV"));
        assertTrue(mDevice.isRemoteMediaPlaying());
        PlayerTest.watch(5);
        // The sender asks the receiver whether it is playing content, and the exact JSON it sends
        // is checked.
        assertTrue(mDevice.getDataMessages().contains("{\"type\":\"IS_PLAYING_CONTENT\"}"));
        ControlsBar controls = cast(player).mControlsBar;
        // The bar shows episode time: 9:45 is 585000 ms, which leaves out the 15 s ad break.
        assertEquals("9:45", controls.mDurationText.getText().toString());
        // This is a text comparison: "0:20", "0:25" and any later m:ss time up to 9:59 sort at or
        // above "0:2".
        assertTrue(controls.mPositionText.getText().toString(), controls.mPositionText.getText().toString().compareTo("0:2") >= 0);

        controls.mPlayButton.performClick();
        PlayerTest.watch(1);
        // Play toggles to pause on the receiver, and the screen then says Paused on instead of
        // Playing on.
        assertFalse(mDevice.isRemoteMediaPlaying());
        assertTrue(AppDriver.texts(player).contains("Paused on"));

        // The bar is in episode time; the receiver plays stream time, with the 15 s ad break at 1:00.
        controls.mSeekBar.setProgress(302000);
        // setProgress alone does not seek. The seek runs in the bar's listener on
        // onStopTrackingTouch, which is called here as if a drag had just ended.
        shadowOf(controls.mSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(controls.mSeekBar);
        PlayerTest.watch(2);
        assertTrue(mDevice.isRemoteMediaPlaying());
        // 302000 ms of episode time lies after the ad break at 1:00, so the receiver seeks to
        // 302000 + 15000 = 317000. Two seconds of play then bring it to about 319000, checked
        // within 1.5 s.
        assertTrue(String.valueOf(mDevice.getCurrentMediaPosition()), Math.abs(mDevice.getCurrentMediaPosition() - 319000) < 1500);
        // Back in episode time, the bar reads about 5:04, so its text starts with "5:0".
        assertTrue(controls.mPositionText.getText().toString(), controls.mPositionText.getText().toString().startsWith("5:0"));
        // The seek left the volume as it was.
        assertEquals("Mute", controls.mMuteButton.getText().toString());

        PlayerTest.watch(10);
        // The receiver's last position is taken just before disconnecting; the local player must
        // resume there.
        long receiverAt = mDevice.getCurrentMediaPosition();
        mDevice.disconnect();
        AppDriver.idleUntil(() -> player.mVideoPlayerFragment.getActivePlayer() instanceof VideoPlayerFragment, 5000);
        assertFalse(AppDriver.texts(player).contains("Living Room TV"));
        PlayerTest.showPicture(player);
        // The local player starts paused where the receiver was; a tap on Play plays on from there.
        PlayerTest.watch(2);
        long paused = PlayerTest.local(player).getVideoPlayer().getPosition();
        // The paused local position must be within 2 s of where the receiver stopped.
        assertTrue(paused + " after " + receiverAt, Math.abs(paused - receiverAt) < 2000);
        assertEquals("Play", PlayerTest.controls(player).mPlayButton.getText().toString());
        // checkedPerformClick throws when the button is not shown or not enabled, so it also
        // checks that Play can be pressed.
        shadowOf(PlayerTest.controls(player).mPlayButton).checkedPerformClick();
        PlayerTest.watch(2);
        long local = PlayerTest.local(player).getVideoPlayer().getPosition();
        // Two more seconds of play: the local position must be about paused + 2000, within 1 s.
        assertTrue(local + " after " + paused, Math.abs(local - 2000 - paused) < 1000);
        assertTrue(PlayerTest.controls(player).mSeekBar.isEnabled());
    }

    @Test
    public void theReceiversAdMessagesLockTheRemoteControlsForTheAd() throws Exception {
        VodVideoPlayerTabletActivity player = PlayerTest.play("river-life", "The Source");
        mDevice.connect("Living Room TV");
        AppDriver.idleUntil(() -> AppDriver.texts(player).contains("Playing on"), 5000);
        ControlsBar controls = cast(player).mControlsBar;

        // adstart with isPlayingContent false disables Play and puts the toolbar in AD mode; adend
        // with true restores both.
        mDevice.receiveDataMessage("{\"type\":\"adstart\",\"isPlayingContent\":false}");
        assertFalse(controls.mPlayButton.isEnabled());
        assertEquals(PlayerControls.Mode.AD, player.mVideoPlayerToolbar.mMode);

        mDevice.receiveDataMessage("{\"type\":\"adend\",\"isPlayingContent\":true}");
        assertTrue(controls.mPlayButton.isEnabled());
        assertEquals(PlayerControls.Mode.VIDEO, player.mVideoPlayerToolbar.mMode);
    }

    @Test
    public void theReceiverFinishingTheEpisodeEndsItsPlayback() throws Exception {
        VodVideoPlayerTabletActivity player = PlayerTest.play("river-life", "The Source");
        mDevice.connect("Living Room TV");
        AppDriver.idleUntil(() -> AppDriver.texts(player).contains("Playing on"), 5000);
        // The receiver is seeked to 590000 ms on its own stream clock, and fifteen seconds of
        // watching must let it reach the end.
        mDevice.seek(590000);
        PlayerTest.watch(15);
        assertTrue(cast(player).mIsVideoPlaybackFinished.get());
        // In episode time the end is near, so the next episode is offered and plays on, as locally.
        assertEquals("river-life-2", ((VodVideoPlayerTabletActivity) AppDriver.next(player)).mVideoPlayerViewModel.getId());
    }
}
