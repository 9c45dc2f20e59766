/*
 * Plays a live stream above a strip of live streams. The current stream lives in the inherited
 * player view model, and onRetry rebuilds both the player fragment and the strip from it. Picking
 * another stream in the strip pauses playback, swaps the view model and runs onRetry again, so one
 * path serves a retry and a switch.
 */
package com.discovery.discoverygo.activities.videoplayer.live;

import android.os.Bundle;

import app.live.player.LiveVideoActivityListener;
import app.live.player.stream.LiveVideoPlayerFragment;
import app.livestreams.fragment.HorizontalLiveStreamsFragment;
import app.mobile.client.interfaces.activity.ILiveStreamsActivityListener;
import app.mobile.client.interfaces.activity.touch.ILiveStreamsFragmentTouchListener;
import app.videoplayer.BaseVideoPlayerActivity;

import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;
import com.discovery.velgo.R;

/**
 * The live player screen: plays the chosen live stream, with the strip of the live streams below it
 * to switch to another.
 */
public class LiveVideoPlayerActivity extends BaseVideoPlayerActivity implements LiveVideoActivityListener,
        ILiveStreamsActivityListener, ILiveStreamsFragmentTouchListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video_player;
    }

    @Override
    public String getToolbarTitle() {
        // Assumes the view model is a live one; any other kind fails this cast.
        return ((LiveVideoPlayerViewModel) mVideoPlayerViewModel).getContentModel().getName();
    }

    /**
     * Plays the view model's live stream, and marks it in a new strip.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_VIDEO_PLAYER_VIEW_MODEL, mVideoPlayerViewModel);
        mVideoPlayerFragment = new LiveVideoPlayerFragment();
        mVideoPlayerFragment.setArguments(args);
        Bundle stripArgs = new Bundle();
        // Both fragments are built from the same view model, so the strip's now-playing stream
        // matches what the player plays.
        stripArgs.putParcelable("now_playing_live_stream", ((LiveVideoPlayerViewModel) mVideoPlayerViewModel).getContentModel());
        HorizontalLiveStreamsFragment strip = new HorizontalLiveStreamsFragment();
        strip.setArguments(stripArgs);
        // Replacing rather than adding leaves exactly one player and one strip in their containers
        // after each retry or switch.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_video_player, mVideoPlayerFragment)
                .replace(R.id.container_livestreams, strip).commit();
    }

    @Override
    public void onLiveStreamLoaded(LiveStream liveStream) {
        updateToolbarTitle();
    }

    /**
     * Another stream of the strip plays instead.
     */
    @Override
    public void onLiveStreamSelected(LiveStream liveStream) {
        // Pausing before the view model is replaced stops the old stream while its player fragment
        // is still attached.
        pausePlayback();
        mVideoPlayerViewModel = new LiveVideoPlayerViewModel(liveStream);
        onRetry();
    }

    @Override
    public void onLiveStreamsTouched() {
        setOverlayVisible(true);
    }

    @Override
    public void onShareClicked() {
    }
}
