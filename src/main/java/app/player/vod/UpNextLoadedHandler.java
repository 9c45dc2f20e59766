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
        UpNextVideoFragment.accessTag(this.fragment);
        StringBuilder sb = new StringBuilder();
        Object[] objArr = new Object[1];
        objArr[0] = video != null ? video.getName() : null;
        sb.append(String.format("onUpNextVideoLoaded(%s)", objArr));
        Logger.info(sb.toString());
        UpNextVideoFragment.accessVideoPlayerViewModel(this.fragment).setIsContinuousPlay(true);
        this.fragment.setUpNextVideo(video);
    }
}
