/*
 * Listens to Chromecast connection events for a VideoPlayerFragment. On connect it starts the
 * Chromecast player. On disconnect it raises the fragment's local-restart flag and refetches video
 * data; NowPlayingPlaybackListener.onSuccess reads and clears that flag.
 */
package app.player.vod;

import app.media.core.fragments.player.VideoPlayerFragment;
import app.util.Logger;

import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;

public class VideoCastCallback extends VideoCastConsumerImpl {

    public final VideoPlayerFragment videoPlayerFragment;

    public VideoCastCallback(VideoPlayerFragment playerFragment) {
        videoPlayerFragment = playerFragment;
    }

    @Override
    public void onConnected() {
        Logger.verbose("onConnected");
        videoPlayerFragment.startChromecastPlayer();
    }

    @Override
    public void onDisconnected() {
        Logger.verbose("onDisconnected");

        // The flag is raised before the fetch, so it is already set when the playback callback
        // checks it.
        videoPlayerFragment.mStartLocalPlayerAfterDisconnectFromChromecast = true;
        videoPlayerFragment.fetchVideoData();
    }
}
