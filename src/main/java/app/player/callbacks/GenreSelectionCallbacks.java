/*
 * Receives the genre that was clicked in a genre list.
 */
package app.player.callbacks;

import com.discovery.discoverygo.models.api.Genre;

public interface GenreSelectionCallbacks {

    void onGenreClicked(Genre genre);
}
