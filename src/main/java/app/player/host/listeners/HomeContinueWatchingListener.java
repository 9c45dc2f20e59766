/*
 * The home screen's part of continue watching: opening an item and showing a video's info.
 */
package app.player.host.listeners;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.myvideos.MyVideosItem;

public interface HomeContinueWatchingListener {

    void onItemClicked(MyVideosItem item);

    void onInfoButtonClicked(Video video);
}
