/*
 * Handles each page of more-shows results for MoreShowsFragment. Every page's items are passed to
 * updateShows. Only while the fragment is not marked loaded are they also stored through setShows,
 * followed by onFragmentDataLoaded. A SessionException invalidates the session and other errors
 * show a MORE_SHOWS_ERROR view, but only before the first page has loaded.
 */
package app.shows.ui;

import android.content.Context;

import app.api.error.SessionException;
import app.player.contract.BaseCallback;
import app.errors.ErrorType;

import com.discovery.discoverygo.models.api.Moreshows;

/**
 * Callback for the paginated shows of MoreShowsFragment
 *
 */
public class MoreShowsPageCallback extends BaseCallback<Moreshows> {

    private final MoreShowsFragment fragment;

    public MoreShowsPageCallback(MoreShowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns null once the activity is finishing or destroyed.
        return fragment.isActivityDestroyed() ? null : fragment.getActivity();
    }

    @Override
    public void onSuccess(Moreshows moreshows) {

        super.onSuccess(moreshows);
        // display these listings
        fragment.updateShows(moreshows.getItems());


        // The flag is read after updateShows, so a first page is both displayed and kept.
        if (!fragment.isFragmentDataLoaded()) {
            // first page: keep them and mark the fragment as loaded
            fragment.setShows(moreshows.getItems());
            fragment.onFragmentDataLoaded();
        }
    }

    @Override
    public void onError(Exception ex) {
        super.onError(ex);

        if (!fragment.isFragmentDataLoaded()) {
            if (ex instanceof SessionException) {
                fragment.onSessionInvalidated();
            } else {
                // pass the message along to the parent activity
                fragment.showAndTrackErrorView(ErrorType.MORE_SHOWS_ERROR, ex.getMessage());
            }
        }
    }

    @Override
    public void onNoNextUrl() {
        super.onNoNextUrl();
        // When paging ends, the adapter's cancelLoads is called if an adapter exists.
        if (fragment.getAdapter() != null) fragment.getAdapter().cancelLoads();
    }

}
