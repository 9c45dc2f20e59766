package app.player.vod;

import android.view.View;

/**
 * A tap on the up-next picture plays that video now.
 */
public class UpNextClickListener implements View.OnClickListener {
    public final UpNextVideoFragment fragment;

    public UpNextClickListener(UpNextVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UpNextVideoFragment.accessVodVideoPlayerActivityListener(fragment).onVideoSelected(UpNextVideoFragment.accessUpNextVideo(fragment));
    }
}
