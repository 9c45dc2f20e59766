/*
 * What a genre-shows host hears: a tapped show and a loaded genre.
 */
package app.shows.core.contract.activity;

import com.discovery.discoverygo.models.api.Genre;
import com.discovery.discoverygo.models.api.Show;

public interface GenreShowsActivityListener {

    void onShowClicked(Show show);

    void onGenreLoaded(Genre genre);
}
