/*
 * Handles each page of shows fetched by the pagination of GenreShowsFragment. Every page is
 * appended to the fragment's adapter. Only while the loaded flag is false is the page also stored
 * as the fragment's shows and onFragmentDataLoaded called, so the first successful page marks
 * loading done. Errors reach the user only before that point.
 */
package app.shows.ui;

import android.content.Context;

import app.api.error.SessionException;
import app.player.contract.BaseCallback;
import app.errors.ErrorType;

import com.discovery.discoverygo.models.api.Show;

import java.util.List;

/**
 * Callback for the paginated shows of GenreShowsFragment
 *
 */
public class GenreShowsPageCallback extends BaseCallback<Show> {

    private final GenreShowsFragment fragment;

    public GenreShowsPageCallback(GenreShowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns null once the activity is finishing or destroyed.
        return fragment.isActivityDestroyed() ? null : fragment.getActivity();
    }

    @Override
    public void onListLoaded(List<Show> shows) {
        super.onListLoaded(shows);
        // display these listings
        fragment.updateShows(shows);

        // For example, a first page of 20 shows is appended, kept and sets the flag; a second page
        // of 20 is only appended, giving 40 rows.
        if (!fragment.isFragmentDataLoaded()) {
            // first page: keep them and mark the fragment as loaded
            fragment.setShows(shows);
            fragment.onFragmentDataLoaded();
        }
    }

    @Override
    public void onError(Exception ex) {
        super.onError(ex);

        // Failures on later pages are not shown, since the list already has content.
        if (!fragment.isFragmentDataLoaded()) {
            if (ex instanceof SessionException) {
                fragment.onSessionInvalidated();
            } else {
                // pass the message along to the parent activity
                fragment.showAndTrackErrorView(ErrorType.GENRES_ERROR, ex.getMessage());
            }
        }
    }

    @Override
    public void onNoNextUrl() {
        super.onNoNextUrl();
        // Runs when no further page link exists; the adapter is asked to cancel its loads if the
        // view still has one.
        if (fragment.getHomeAllShowsAdapter() != null) fragment.getHomeAllShowsAdapter().cancelLoads();
    }

}
