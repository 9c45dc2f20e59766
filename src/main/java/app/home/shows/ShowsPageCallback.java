/*
 * Receives pages of shows and adds each one to the fragment. The first page also becomes the
 * fragment's list and marks its data loaded. A session error invalidates the session, and any
 * other error shows the shows error view.
 */
package app.home.shows;

import android.content.Context;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.Show;

import java.util.List;

/**
 * Hears the shows list's pages: each is added; the first marks the list loaded.
 */
public class ShowsPageCallback extends BaseCallback<Show> {
    public final HomeTabShowsRecentFragment fragment;

    public ShowsPageCallback(HomeTabShowsRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Show> shows) {
        super.onListLoaded(shows);
        fragment.addShows(shows);
        // Only while the fragment is not yet marked loaded does a page become mShows. After that,
        // pages go in through addShows alone.
        if (!fragment.isFragmentDataLoaded()) {
            fragment.mShows = shows;
            fragment.onFragmentDataLoaded();
        }
    }

    @Override
    public Context getContext() {
        // This returns null once the host activity is destroyed, rather than handing out an
        // activity that is gone.
        return fragment.isActivityDestroyed() ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        if (e instanceof SessionException) {
            fragment.onSessionInvalidated();
        } else {
            // The error view is tracked under SHOWS_ERROR with the exception's message.
            fragment.showAndTrackErrorView(ErrorType.SHOWS_ERROR, e.getMessage());
        }
    }
}
