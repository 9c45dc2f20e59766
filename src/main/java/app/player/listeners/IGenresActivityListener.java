/*
 * The genres screen's host receives the genre that was chosen.
 */
package app.player.listeners;

import com.discovery.discoverygo.models.api.Genre;

public interface IGenresActivityListener {

    void onGenreSelected(Genre genre);
}
