/*
 * Splash fragment for the roadblock from AppConfig. When a roadblock is set, it loads the logo,
 * description and two button images and routes button clicks to this fragment. It plays a
 * background video chosen by device form, starting it again on resume. The action button sends an
 * analytics event and the ignore button skips; both are forwarded to the host activity, which
 * onAttach requires to implement RoadBlockSplashListener.
 */
package app.ui.roadblock;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import app.content.fetch.AppConfig;
import app.core.mobile.listeners.roadblock.RoadBlockSplashListener;
import app.analytics.AnalyticsManager;
import app.common.DeviceForm;
import app.shows.ui.BaseContentFragment;
import app.util.DeviceTypeUtils;
import app.core.mobile.utils.ImageLoadTask;
import app.util.Logger;

import com.discovery.discoverygo.models.api.settings.Roadblock;
import com.discovery.velgo.R;

public abstract class AbstractRoadBlockSplashFragment extends BaseContentFragment implements RoadBlockSplashListener, View.OnClickListener {
    public final String TAG = Logger.getTag(getClass().getSimpleName());

    public ImageButton mRoadBlockSplashActButton;
    public ImageView mRoadBlockLogo;
    public ImageView mRoadBlockSplashCTA;
    public ImageButton mRoadBlockSplashIgnoreButton;
    public VideoView mVideoView;

    public RoadBlockSplashListener mRoadBlockActivitySplashListener;

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A page-view analytics event is sent each time the view is created.
        AnalyticsManager.pushShowViewEvent(getContext(), getString(R.string.analytics_pageview_roadblock_splash),
                getString(R.string.analytics_screentype_roadblock_splash), null);
        View resultView = inflater.inflate(R.layout.fragment_roadblock_splash, container, false);

        Roadblock roadBlock = AppConfig.getInstance().getRoadblock();

        // Without a roadblock, the images and buttons are not set up, so no click listeners are
        // attached; the video view is still found, but playBackgroundVideo does nothing.
        if (roadBlock != null) {
            mRoadBlockLogo = resultView.findViewById(R.id.roadblock_splash_logo);
            new ImageLoadTask(mRoadBlockLogo).execute(roadBlock.getSplashLogoImageUrl());

            mRoadBlockSplashCTA = resultView.findViewById(R.id.roadblock_splash_cta);
            new ImageLoadTask(mRoadBlockSplashCTA).execute(roadBlock.getSplashDescriptionImageUrl());

            mRoadBlockSplashActButton = resultView.findViewById(R.id.roadblock_splash_act_button);
            new ImageLoadTask(mRoadBlockSplashActButton).execute(roadBlock.getSplashButtonImageUrl());

            mRoadBlockSplashIgnoreButton = resultView.findViewById(R.id.roadblock_splash_ignore_button);
            new ImageLoadTask(mRoadBlockSplashIgnoreButton).execute(roadBlock.getSplashButtonDismissImageUrl());

            mRoadBlockSplashActButton.setOnClickListener(this);
            mRoadBlockSplashIgnoreButton.setOnClickListener(this);
        }

        mVideoView = resultView.findViewById(R.id.videoView);
        playBackgroundVideo(mVideoView);

        return resultView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is created before onResume, so mVideoView is set here; playback is started
        // again whenever the fragment resumes.
        playBackgroundVideo(mVideoView);
    }

    public final void playBackgroundVideo(VideoView videoView) {
        Roadblock roadBlock = AppConfig.getInstance().getRoadblock();

        if (roadBlock != null) {
            String mediaUrl = null;
            // A phone plays the portrait media, the tablet forms the landscape media
            if (DeviceTypeUtils.getDeviceForm(getContext()) == DeviceForm.Phone) {
                mediaUrl = roadBlock.getBackgroundMediaPortraitUrl();
            } else {
                mediaUrl = roadBlock.getBackgroundMediaLandscapeUrl();
            }
            // The path is set again on each call, so the video opens anew every time this method
            // runs.
            videoView.setVideoPath(mediaUrl);
            videoView.start();
            videoView.setOnCompletionListener(new VideoEndListener(this));
        }
    }

    @Override
    public void onSplashSkipped() {
        mRoadBlockActivitySplashListener.onSplashSkipped();
    }

    @Override
    public void onSplashActionClicked() {
        // The label joins the screen-type and explore strings with a pipe, as
        // "<screentype>|<explore>".
        String label = String.format("%s|%s", getString(R.string.analytics_screentype_roadblock_splash),
                getString(R.string.analytics_label_roadblock_explore));
        AnalyticsManager.pushAnalyticsEvent(AnalyticsManager.AnalyticsEvent.createNavClickEvent(getContext(),
                getString(R.string.analytics_action_roadblock_explore), label));
        mRoadBlockActivitySplashListener.onSplashActionClicked();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the listener fails at attach, with the original cast
            // error replaced by one that names the activity.
            mRoadBlockActivitySplashListener = (RoadBlockSplashListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity +
                    " must implement IRoadBlockActivityListener.ISplashActivityListener");
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id; any other view is ignored.
        switch (view.getId()) {
            case R.id.roadblock_splash_act_button:
                onSplashActionClicked();
                break;
            case R.id.roadblock_splash_ignore_button:
                onSplashSkipped();
                break;
            default:
                break;
        }
    }
}
