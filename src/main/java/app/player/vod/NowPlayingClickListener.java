package app.player.vod;

import android.view.View;

/**
 * A tap on the now-playing picture shows or hides the player's controls.
 */
public class NowPlayingClickListener implements View.OnClickListener {
    public final UpNextVideoFragment fragment;

    public NowPlayingClickListener(UpNextVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UpNextVideoFragment.accessVodVideoPlayerActivityListener(fragment).toggleControlsVisibility();
    }
}
