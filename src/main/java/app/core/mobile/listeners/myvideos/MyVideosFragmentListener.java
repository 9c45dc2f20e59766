package app.core.mobile.listeners.myvideos;

import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;

/**
 * The host of a my-videos list: what is tapped in it, and when its edit mode starts or ends.
 */
public interface MyVideosFragmentListener {

    void onMyVideoSelected(Video video);

    void onMyShowClicked(Show show);

    void onMyVideoOptionsClicked(Video video);

    void onEditModeChanged(boolean editMode);
}
