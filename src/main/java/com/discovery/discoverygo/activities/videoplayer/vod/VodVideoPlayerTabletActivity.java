package com.discovery.discoverygo.activities.videoplayer.vod;

import android.widget.ImageView;

import vod.player.VodPlayerActivity;

/**
 * The video on demand player screen.
 */
public class VodVideoPlayerTabletActivity extends VodPlayerActivity {

    /**
     * Seconds before the end of the video when the next video is offered.
     */
    public static final long UP_NEXT_TIME_REMAINING = 15;

    @Override
    public void onBackClicked() {
        onGoBack();
    }

    @Override
    public void onLogoClicked(ImageView view) {
        onGoBack();
    }
}
