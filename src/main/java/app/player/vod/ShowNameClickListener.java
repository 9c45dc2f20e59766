/*
 * Opens a video's show from the up-next panel. The video is fixed at construction, and the tap
 * goes through the fragment's activity listener.
 */
package app.player.vod;

import android.view.View;

import com.discovery.discoverygo.models.api.Video;

/**
 * A tap on the show's name opens the show.
 */
public class ShowNameClickListener implements View.OnClickListener {
    public final UpNextVideoFragment fragment;
    public final Video video;

    public ShowNameClickListener(UpNextVideoFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // Uses video.getShow() from the video given at construction, not what the panel shows at
        // the moment of the tap.
        UpNextVideoFragment.accessVodVideoPlayerActivityListener(fragment).onShowSelected(video.getShow());
    }
}
