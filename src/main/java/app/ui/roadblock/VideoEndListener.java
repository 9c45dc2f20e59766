package app.ui.roadblock;

import android.media.MediaPlayer;

/**
 * The splash's background video plays again each time it ends.
 */
public class VideoEndListener implements MediaPlayer.OnCompletionListener {
    public final AbstractRoadBlockSplashFragment fragment;

    public VideoEndListener(AbstractRoadBlockSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (fragment.mVideoView != null) {
            fragment.mVideoView.start();
        }
    }
}
