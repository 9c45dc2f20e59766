/*
 * Gives the player screens shared helpers on top of BaseActivity. Error display goes through the
 * inherited four-argument showAndTrackErrorView, and showContentView reverses it by hiding the
 * txt_error view. The cast button is set up to list only remote-playback routes.
 */
package app.core.callbacks;

import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;

import app.errors.ErrorType;

import com.discovery.discoverygo.activities.BaseActivity;
import com.discovery.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.discovery.velgo.R;

/**
 * Base of the video player screens.
 */
public abstract class VideoPlayerActivity extends BaseActivity {

    public boolean mIsDeeplinked;

    public boolean isActivityDestroyed() {
        // Also true while finishing, so late callbacks can stop before they touch views of a
        // closing screen.
        return isFinishing() || isDestroyed();
    }

    public void finish(int enterAnim, int exitAnim) {
        finish();
        // The transition must be set right after finish to apply to this exit; both arguments are
        // animation resource ids.
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void onGoBack() {
        onBackPressed();
    }

    public void showAndTrackErrorView(ErrorType type, String message) {
        // Passes null for the two extra arguments of the inherited overload.
        showAndTrackErrorView(type, message, null, null);
    }

    public void showContentView() {
        // Needs a txt_error view in the layout; without one findViewById returns null and this
        // call throws.
        findViewById(R.id.txt_error).setVisibility(View.GONE);
    }

    public void setIsDeeplinked(boolean isDeeplinked) {
        mIsDeeplinked = isDeeplinked;
    }

    /**
     * The content can not be played in this app.
     */
    public void showNonPlayableVideoErrorMessage(IVideoPlayerViewModel videoPlayerViewModel) {
        showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, videoPlayerViewModel.getId() + " can not be played here");
    }

    /**
     * The cast button offers the remote playback routes.
     */
    public void addMediaRouterButton(MediaRouteButton button) {
        if (button != null) {
            // A null button is ignored, and only routes that support remote playback are offered.
            button.setRouteSelector(new MediaRouteSelector.Builder().addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build());
        }
    }
}
