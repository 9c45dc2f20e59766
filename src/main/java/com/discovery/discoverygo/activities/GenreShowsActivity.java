/*
 * Hosts a GenreShowsFragment, which is given the opening href as genre_href, titles the screen
 * with the genre once it is loaded, and opens a show's page when one is clicked.
 */
package com.discovery.discoverygo.activities;

import android.os.Bundle;

import app.shows.core.contract.activity.GenreShowsActivityListener;
import app.shows.ui.GenreShowsFragment;

import com.discovery.discoverygo.models.api.Genre;
import com.discovery.discoverygo.models.api.Show;

/**
 * A genre's shows, under the genre's name.
 */
public class GenreShowsActivity extends BaseActivity implements GenreShowsActivityListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a saved state, the restored fragment is kept, so no second fragment is added.
        hostFragment(savedInstanceState, new GenreShowsFragment(), "genre_href");
    }

    @Override
    public void onGenreLoaded(Genre genre) {
        setTitle(genre.getName());
    }

    @Override
    public void onShowClicked(Show show) {
        gotoShowPage(show);
    }
}
