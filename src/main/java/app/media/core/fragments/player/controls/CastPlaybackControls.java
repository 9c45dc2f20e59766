package app.media.core.fragments.player.controls;

import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

/**
 * A player the container player drives: the local one, or the cast device's.
 */
public interface CastPlaybackControls {

    void setVideoData(IVideoContentModel videoContent, VideoStream videoStream, IVideoPlayerViewModel viewModel);

    void setAdControlsVisible(boolean visible);

    /**
     * True for the player on this device.
     */
    boolean isSeekable();

    long getCurrentContentTime();

    void setMuted(boolean muted);

    void pausePlayback();

    void resumePlayback();

    void stopPlayback();
}
