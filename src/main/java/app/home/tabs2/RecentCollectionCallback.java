/*
 * Handles further pages of a RecentCollectionFragment's collection. Each response is counted on
 * the fragment, and its items are added while the count stays under TOTAL_PAGES_TO_SHOW; at the
 * cap, paging ends. Failures are reported only before the fragment's data has loaded.
 */
package app.home.tabs2;

import android.content.Context;

import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.EditorialCollection;

public class RecentCollectionCallback extends BaseCallback<EditorialCollection> {
    private final RecentCollectionFragment fragment;

    public RecentCollectionCallback(RecentCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EditorialCollection apiObject) {
        // mPageNumber starts at 0 and the cap is 2: the first response makes it 1 and is shown,
        // while the second makes it 2 and goes to onNoNextUrl, so its items are dropped.
        RecentCollectionFragment.incrementPageNumber(fragment);
        // We limit the amount of recent shows to show to 2 pages
        if (RecentCollectionFragment.getPageNumber(fragment) < RecentCollectionFragment.TOTAL_PAGES_TO_SHOW) {
            super.onSuccess(apiObject);
            RecentCollectionFragment.updateRecentItems(fragment, apiObject.getItems());
        } else {
            onNoNextUrl();
        }
    }

    @Override
    public Context getContext() {
        // Gives null once the activity is destroyed.
        return RecentCollectionFragment.checkActivityDestroyed(fragment) ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception ex) {
        super.onError(ex);

        if (!fragment.isFragmentDataLoaded()) {
            RecentCollectionFragment.reportError(fragment, ErrorType.RECENT_COLLECTION_ERROR, ex.getMessage());
        }
    }

    @Override
    public void onNoNextUrl() {
        super.onNoNextUrl();

        // The adapter is null while the fragment has no view, and then there is nothing to mark as
        // fully loaded.
        if (RecentCollectionFragment.getRecentAdapter(fragment) != null) {
            RecentCollectionFragment.getRecentAdapter(fragment).onAllPagesLoaded();
        }

    }
}
