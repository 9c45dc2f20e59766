/*
 * The home screen's recent strip reports a chosen collection item, or a chosen video, its play
 * action or its info.
 */
package app.player.listeners.home;

import com.discovery.discoverygo.models.api.CollectionItem;
import com.discovery.discoverygo.models.api.Video;

public interface IHomeActivityRecentListener {

    void onCollectionItemSelected(CollectionItem collectionItem);

    void onVideoSelected(Video video);

    void onVideoPlaySelected(Video video);

    void onVideoInfoSelected(Video video);
}
