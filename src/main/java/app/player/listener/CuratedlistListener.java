/*
 * Besides the four row actions, showError lets the list report a failure to its host as an
 * ErrorType.
 */
package app.player.listener;

import app.errors.ErrorType;

import com.discovery.discoverygo.models.api.CuratedlistItem;
import com.discovery.discoverygo.models.api.Video;

/**
 * Hears the taps of a curated list's rows.
 */
public interface CuratedlistListener {

    void onItemClicked(CuratedlistItem item);

    void onVideoSelected(Video video);

    void onVideoAction(Video video);

    void onVideoMenu(Video video);

    void showError(ErrorType errorType);
}
