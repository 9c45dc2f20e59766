package com.discovery.discoverygo.activities;

import android.os.Bundle;

import app.content.fetch.FrontDoorManager;
import app.content.fetch.VideoRepository;
import app.errors.ErrorType;
import app.task.cancel.Callback;
import app.web.url.builder.UrlBuilder;

import app.player.listeners.RoadBlockLaunchVideoListener;
import app.player.listeners.WebViewActivityListener;
import app.web.fragments.SupportPageFragment;
import app.web.fragments.WebViewFragment;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * A web page at an href, or with EXTRA_SUPPORT the support page at it. A video link on the page
 * plays that video.
 */
public class WebViewActivity extends BaseActivity implements WebViewActivityListener, RoadBlockLaunchVideoListener {

    public static final String EXTRA_SUPPORT = "support";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, getIntent().getBooleanExtra(EXTRA_SUPPORT, false) ? new SupportPageFragment() : new WebViewFragment(), EXTRA_HREF);
    }

    @Override
    public void setReturnUrl(String url) {
        // The page a video was started from is kept by DiscoveryApplication (getLastWebViewUrl),
        // which backing out of the video opens again (gotoRoadBlockWebViewActivity).
    }

    /**
     * Plays the linked video; backing out of it comes back to this page.
     */
    @Override
    public void launchRoadblockVideo(String videoId) {
        String href = new UrlBuilder(FrontDoorManager.getInstance().getLinkHref(RelEnum.VIDEOS)).addParameter("id", videoId).build();
        new VideoRepository().getSingleVideoByHref(this, href, new Callback<Video>() {
            @Override
            public void onSuccess(Video video) {
                VodVideoPlayerViewModel videoPlayerViewModel = new VodVideoPlayerViewModel(video);
                videoPlayerViewModel.setIsRoadBlockInitiated(true);
                gotoVideoPlayerPage(videoPlayerViewModel);
            }

            @Override
            public void onError(Exception error) {
                showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, error.getMessage(), null, null);
            }

            @Override
            public void onCancelled() {
            }
        });
    }
}
