package app.core.callbacks;

import com.discovery.discoverygo.activities.BaseActivity;

/**
 * Base of the video player screens.
 */
public abstract class VideoPlayerActivity extends BaseActivity {

    public boolean isActivityDestroyed() {
        return isFinishing() || isDestroyed();
    }
}
