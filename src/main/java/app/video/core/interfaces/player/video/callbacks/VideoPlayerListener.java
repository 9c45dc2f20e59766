package app.video.core.interfaces.player.video.callbacks;

import app.core.mobile.callbacks.player.activity.VideoPlayerActivityListener;

import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;

/**
 * The on-demand player screen: it also loads videos and opens shows.
 */
public interface VideoPlayerListener extends VideoPlayerActivityListener {

    void loadVideo(Video video);

    void onShowSelected(Show show);

    void onVideoSelected(Video video);
}
