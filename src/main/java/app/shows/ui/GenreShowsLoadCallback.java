/*
 * Receives the result of the genre request started in GenreShowsFragment.doLoadData. A loaded
 * genre is stored on the fragment and passed to the host activity before the first shows page is
 * requested, because the pagination is built from that genre's shows link. A cancel shows the
 * content view, and a SessionException invalidates the session instead of showing an error view.
 */
package app.shows.ui;

import com.discovery.discoverygo.models.api.Genre;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.util.Logger;
import app.task.cancel.Callback;

/**
 * Callback for the genre load of GenreShowsFragment
 *
 */
public class GenreShowsLoadCallback implements Callback<Genre> {

    private final GenreShowsFragment fragment;

    public GenreShowsLoadCallback(GenreShowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Genre genre) {
        Logger.info("onSuccess");
        // set a local copy
        fragment.setGenre(genre);
        fragment.getGenreActivityListener().onGenreLoaded(fragment.getGenre());

        /* initial page */
        fragment.getShowsPagination().start();
    }

    @Override
    public void onCancelled() {
        Logger.verbose("onCancelled");
        fragment.showContentView();
    }

    @Override
    public void onError(Exception ex) {
        if (ex instanceof SessionException) {
            fragment.onSessionInvalidated();
        } else {
            fragment.showAndTrackErrorView(ErrorType.GENRES_ERROR, ex.getMessage());
        }
    }

}
