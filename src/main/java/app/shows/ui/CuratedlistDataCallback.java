/*
 * Receives each loaded page of a curated list for the fragment it holds. Every successful page is
 * handed to the video list. Only a success arriving before the fragment counts as loaded stores
 * the list and starts the screen setup. Errors show an error screen only before that point, so a
 * later page failure leaves the shown content in place.
 */
package app.shows.ui;

import android.content.Context;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.Curatedlist;

public class CuratedlistDataCallback extends BaseCallback<Curatedlist> {

    public final CuratedlistFragment fragment;

    public CuratedlistDataCallback(CuratedlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Curatedlist data) {
        super.onSuccess(data);
        CuratedlistFragment.setVideos(fragment, data.getItems());
        if (!fragment.isFragmentDataLoaded()) {
            CuratedlistFragment.setCuratedlist(fragment, data);
            fragment.onFragmentDataLoaded();
        }
    }

    @Override
    public Context getContext() {
        // Null once the fragment's activity is destroyed.
        return fragment.isActivityDestroyed() ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        if (!fragment.isFragmentDataLoaded()) {
            if (exception instanceof SessionException) {
                fragment.onSessionInvalidated();
            } else {
                fragment.showAndTrackErrorView(ErrorType.CURATEDLIST_ERROR, exception.getMessage());
            }
        }
    }

    @Override
    public void onNoNextUrl() {
        super.onNoNextUrl();

        // The adapter is null while the fragment has no view.
        if (CuratedlistFragment.getVideoAdapter(fragment) != null) {
            CuratedlistFragment.getVideoAdapter(fragment).onNoMoreItems();
        }
    }
}
