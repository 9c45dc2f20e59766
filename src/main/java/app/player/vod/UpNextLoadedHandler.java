/*
 * Reacts to an up-next video becoming available by logging its name, switching the player view
 * model into continuous play, and handing the video to the fragment to show.
 */
package app.player.vod;

import app.util.Logger;

import com.discovery.discoverygo.models.api.Video;

public class UpNextLoadedHandler implements UpNextVideoFragment.VideoCallback {

    private final UpNextVideoFragment fragment;

    public UpNextLoadedHandler(UpNextVideoFragment upNextVideoFragment) {
        this.fragment = upNextVideoFragment;
    }

    @Override
    public void onVideoLoaded(Video video) {
        Logger.info(String.format("onUpNextVideoLoaded(%s)", video != null ? video.getName() : null));
        UpNextVideoFragment.accessVideoPlayerViewModel(this.fragment).setIsContinuousPlay(true);
        this.fragment.setUpNextVideo(video);
    }
}
