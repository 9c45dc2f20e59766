/*
 * Receives pages of genres and passes each to the fragment's update. The first page that arrives
 * with an adapter in place marks the tab loaded. A session error invalidates the session, and any
 * other error is reported as a genres error. Its fragment access goes through GenresFragment's
 * static helpers.
 */
package app.home.tabs;

import android.content.Context;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.Genre;

import java.util.List;

/**
 * Hears the genres' pages: each is added; the first marks the tab loaded.
 */
public class GenresPaginationListener extends BaseCallback<Genre> {
    private final GenresFragment fragment;

    public GenresPaginationListener(GenresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Genre> genres) {
        super.onListLoaded(genres);
        // A page that arrives while the fragment has no genres adapter is dropped and does not
        // mark the tab loaded.
        if (GenresFragment.getGenresAdapter(fragment) != null) {
            GenresFragment.updateGenres(fragment, genres);
            // The loaded mark is set once, and later pages only update the list.
            if (!fragment.isFragmentDataLoaded()) {
                fragment.onFragmentDataLoaded();
            }
        }
    }

    @Override
    public Context getContext() {
        // This gives null once the host activity is destroyed, so no dead activity is handed on.
        return GenresFragment.checkActivityDestroyed(fragment) ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // Session errors skip the error view and invalidate the session instead.
        if (e instanceof SessionException) {
            GenresFragment.invalidateSession(fragment);
        } else {
            GenresFragment.reportError(fragment, ErrorType.GENRES_ERROR, e.getMessage());
        }
    }
}
