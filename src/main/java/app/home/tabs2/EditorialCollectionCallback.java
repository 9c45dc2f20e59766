/*
 * Delivers editorial collection pages to EditorialCollectionFragment and caps how many pages are
 * shown, using page counters kept on the fragment. Once the cap is reached, a result is treated as
 * the end of the data, and the adapter is refreshed on the RecyclerView's message queue.
 */
package app.home.tabs2;

import android.content.Context;

import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.EditorialCollection;

public class EditorialCollectionCallback extends BaseCallback<EditorialCollection>
{
    private final EditorialCollectionFragment fragment;

    public EditorialCollectionCallback(EditorialCollectionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EditorialCollection editorialCollection)
    {
        // The counter goes up before the comparison, so the result that brings the count to
        // TOTAL_PAGES_TO_SHOW is not shown and ends paging.
        EditorialCollectionFragment.incrementPageNumber(fragment);
        if (EditorialCollectionFragment.getPageNumber(fragment) < EditorialCollectionFragment.TOTAL_PAGES_TO_SHOW) {
            super.onSuccess(editorialCollection);
            fragment.setEditorialItems(editorialCollection.getItems());
        } else {
            onNoNextUrl();
        }
    }

    @Override
    public Context getContext()
    {
        // Returns null once the host activity is gone, so the base callback gets no stale context.
        return !fragment.isActivityDestroyed() ? fragment.getActivity() : null;
    }

    @Override
    public void onError(Exception e)
    {
        super.onError(e);
        // The error view appears only if nothing has loaded yet; a later page failing leaves the
        // shown content as it is.
        if (!fragment.isFragmentDataLoaded()) {
            fragment.showErrorView(ErrorType.FEATURED_COLLECTION_ERROR, e.getMessage());
        }
    }

    @Override
    public void onNoNextUrl()
    {
        super.onNoNextUrl();
        if (fragment.getAdapter() != null) {
            // The notify is posted to the RecyclerView's queue and not called inline, and the
            // adapter is read again when the posted code runs.
            fragment.getRecyclerView().post(() -> fragment.getAdapter().notifyDataChanged());
        }
    }
}
