package com.discovery.discoverygo.activities.videoplayer.vod;

import android.os.Bundle;

import app.player.vod.UpNextVideoFragment;
import app.player.vod.VodUpNextVideoFragment;
import com.discovery.velgo.R;

import vod.player.VodPlayerActivity;

/**
 * The video on demand player screen, with the now playing / up next panel.
 */
public class VodVideoPlayerTabletActivity extends VodPlayerActivity {

    /**
     * Seconds before the end of the video when the next video is offered.
     */
    public static final long UP_NEXT_TIME_REMAINING = 15;

    public UpNextVideoFragment mUpNextVideoFragment;
    public boolean mUpNextRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && mVideoPlayerViewModel != null) {
            mUpNextVideoFragment = new VodUpNextVideoFragment();
            Bundle args = new Bundle();
            args.putParcelable(BUNDLE_VIDEO_TO_PLAY, mVideoPlayerViewModel);
            mUpNextVideoFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container_up_next, mUpNextVideoFragment).commit();
        }
    }

    /**
     * The next episode is looked up once the video nears its end, and offered in its last seconds.
     */
    @Override
    public void onVideoPlayerTick(long playheadPosition, long videoDuration, long timeLeft) {
        super.onVideoPlayerTick(playheadPosition, videoDuration, timeLeft);
        if (mUpNextVideoFragment != null && mUpNextVideoFragment.isFragmentDataLoaded()) {
            if (!mUpNextRequested && timeLeft >= 0 && timeLeft <= UP_NEXT_INVOCATION_DEADLINE) {
                mUpNextRequested = true;
                mUpNextVideoFragment.requestEpisodes();
            }
            mUpNextVideoFragment.updateUpNextState(videoDuration, playheadPosition, timeLeft);
        }
    }

    /**
     * Plays on with the next episode.
     */
    @Override
    public void onVideoPlayerCompleted() {
        super.onVideoPlayerCompleted();
        if (mUpNextVideoFragment != null && mUpNextVideoFragment.hasUpNextVideo()) {
            onVideoSelected(mUpNextVideoFragment.getUpNextVideo());
        }
    }
}
