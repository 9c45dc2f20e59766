/*
 * Handles paged EditorialCollection responses for a FeaturedCollectionFragment. Each response is
 * counted on the fragment; its items are added while the count stays under TOTAL_PAGES_TO_SHOW,
 * and otherwise paging ends. A failure is reported to the fragment's error view only before the
 * fragment's data has loaded.
 */
package app.home.tabs2;

import android.content.Context;

import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.EditorialCollection;

public class FeaturedCollectionCallback extends BaseCallback<EditorialCollection> {
    private final FeaturedCollectionFragment fragment;

    public FeaturedCollectionCallback(FeaturedCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EditorialCollection apiObject) {
        // The same cap as the recent strip. The first response is shown and the
        // second ends paging.
        FeaturedCollectionFragment.incrementPageNumber(fragment);

        // We limit the amount of featured content to be 2 pages initially
        if (FeaturedCollectionFragment.getPageNumber(fragment) < FeaturedCollectionFragment.TOTAL_PAGES_TO_SHOW) {
            super.onSuccess(apiObject);

            FeaturedCollectionFragment.updateRecentItems(fragment, apiObject.getItems());
        } else {
            onNoNextUrl();
        }
    }

    @Override
    public Context getContext() {
        // Gives null once the fragment's activity is destroyed, rather than handing out that
        // activity.
        return FeaturedCollectionFragment.checkActivityDestroyed(fragment) ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception ex) {
        super.onError(ex);

        // A failure after the data has loaded does not replace the shown content with the error
        // view.
        if (!fragment.isFragmentDataLoaded()) {
            FeaturedCollectionFragment.reportError(fragment, ErrorType.RECENT_COLLECTION_ERROR, ex.getMessage());
        }
    }

    @Override
    public void onNoNextUrl() {
        super.onNoNextUrl();

        if (FeaturedCollectionFragment.getFeaturedAdapter(fragment) != null) {
            // onAllPagesLoaded is posted to the RecyclerView's queue, so it runs after this
            // callback returns, and the adapter is looked up again at that moment.
            FeaturedCollectionFragment.getFeaturedRecyclerView(fragment).post(() -> FeaturedCollectionFragment.getFeaturedAdapter(fragment).onAllPagesLoaded());
        }
    }
}
