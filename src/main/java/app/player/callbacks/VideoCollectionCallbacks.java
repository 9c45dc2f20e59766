/*
 * Receives taps in a video collection: on a collection item, on a video itself, or on a video's
 * play or info button.
 */
package app.player.callbacks;

import com.discovery.discoverygo.models.api.CollectionItem;
import com.discovery.discoverygo.models.api.Video;

public interface VideoCollectionCallbacks {

    void onCollectionItemClicked(CollectionItem collectionItem);

    void onVideoClicked(Video video);

    void onVideoPlayClicked(Video video);

    void onVideoInfoClicked(Video video);
}
