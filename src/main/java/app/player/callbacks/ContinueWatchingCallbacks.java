/*
 * Actions of a continue-watching row: adding or removing its video from the watchlist, opening the
 * item, and showing a video's info.
 */
package app.player.callbacks;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.myvideos.MyVideosItem;

public interface ContinueWatchingCallbacks {

    void onContinueWatchingWatchlistRemoveButtonClicked(Video video);

    void onContinueWatchingWatchlistAddButtonClicked(Video video);

    void onContinueWatchingItemClicked(MyVideosItem item);

    void onInfoButtonClicked(Video video);
}
