/*
 * The screen's side of a curated list. It handles the same row actions as CuratedlistListener,
 * without showError, plus a hook that receives a whole Curatedlist.
 */
package app.player.activity;

import com.discovery.discoverygo.models.api.Curatedlist;
import com.discovery.discoverygo.models.api.CuratedlistItem;
import com.discovery.discoverygo.models.api.Video;

public interface CuratedlistActivityListener {

    void onItemClicked(CuratedlistItem item);

    void onVideoSelected(Video video);

    void onVideoAction(Video video);

    void onVideoMenu(Video video);

    void onCuratedlistReady(Curatedlist curatedlist);
}
