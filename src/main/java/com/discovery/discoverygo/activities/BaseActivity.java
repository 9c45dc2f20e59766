package com.discovery.discoverygo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsManager;
import app.auth.EntitlementManager;
import app.content.fetch.AppConfig;
import app.content.fetch.MessagesRepository;
import app.errors.ErrorType;
import app.shows.core.activity.ErrorHandler;
import app.videoplayer.BaseVideoPlayerActivity;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.activities.videoplayer.live.LiveVideoPlayerActivity;
import com.discovery.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.discovery.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.discovery.velgo.R;

import java.util.Collections;
import java.util.Map;

/**
 * A screen that shows its fragments' errors in its error view (R.id.txt_error), in the words of
 * the front door's messages where they have some, and ends the session when the server no longer
 * accepts it.
 */
public abstract class BaseActivity extends FragmentActivity implements ErrorHandler {

    public static final String EXTRA_HREF = "href";

    /**
     * Shows the fragment as the screen, with the href this screen was opened with as the given
     * argument.
     */
    public void hostFragment(Bundle savedInstanceState, Fragment fragment, String hrefArgument) {
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString(hrefArgument, getIntent().getStringExtra(EXTRA_HREF));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.container_fragment, fragment).commit();
        }
    }

    /**
     * Opens the screen at the href.
     */
    public static void open(Context context, Class<? extends Activity> screen, String href) {
        context.startActivity(new Intent(context, screen).putExtra(EXTRA_HREF, href));
    }

    public void gotoShowPage(Show show) {
        open(this, ShowActivity.class, show.getLinksHref(RelEnum.SELF));
    }

    /**
     * Opens the player for the view model's video.
     */
    public void gotoVideoPlayerPage(IVideoPlayerViewModel videoPlayerViewModel) {
        Intent intent = new Intent(this, videoPlayerViewModel.isLiveVideo() ? LiveVideoPlayerActivity.class : VodVideoPlayerTabletActivity.class).putExtra(BaseVideoPlayerActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL, videoPlayerViewModel);
        if (videoPlayerViewModel instanceof VodVideoPlayerViewModel && ((VodVideoPlayerViewModel) videoPlayerViewModel).getContentModel() instanceof Video) {
            intent.putExtra(BaseVideoPlayerActivity.BUNDLE_VIDEO, ((Video) ((VodVideoPlayerViewModel) videoPlayerViewModel).getContentModel()).toJson());
        }
        startActivity(intent);
    }

    /**
     * Opens the roadblock's page, whose video links play their videos, or, backing out of such a
     * video, the page it was started from.
     */
    public void gotoRoadBlockWebViewActivity(boolean isLaunchVideo) {
        open(this, WebViewActivity.class, isLaunchVideo ? AppConfig.getInstance().getRoadblock().getPageUrl() : DiscoveryApplication.mInstance.getLastWebViewUrl());
    }

    @Override
    public void showAndTrackErrorView(ErrorType type, String message, Map<String, String> extraTrackingData, String trackingPrefixOverride) {
        trackError(type);
        showErrorView(type, message, extraTrackingData);
    }

    @Override
    public void showErrorView(ErrorType type, String message, Map<String, String> extraTrackingData) {
        String text = MessagesRepository.getInstance().getMessage(this, type).getErrorMessage();
        if (text == null) {
            text = message != null ? message : getString(R.string.error_default);
        }
        showErrorText(text);
    }

    public void showErrorText(String text) {
        TextView errorView = findViewById(R.id.txt_error);
        errorView.setText(text);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void trackError(ErrorType type) {
        AnalyticsManager.pushDataLayerEvent(this, "error", Collections.<String, Object>singletonMap("type", type.name()));
    }

    @Override
    public void onSessionInvalidated() {
        EntitlementManager.getInstance().clearLoggedInAffiliate(this);
        EntitlementManager.getInstance().clearAuthentication(this);
    }
}
