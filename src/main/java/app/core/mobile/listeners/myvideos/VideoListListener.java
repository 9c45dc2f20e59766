package app.core.mobile.listeners.myvideos;

import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;

/**
 * Hears what is tapped in a list of the user's videos.
 */
public interface VideoListListener {

    void onVideoSelected(Video video);

    void onShowClicked(Show show);

    void onVideoOptionsClicked(Video video);
}
