/*
 * Builds an editorial strip whose collection is stored as its argument under the BUNDLE_RECENT key
 * inherited from RecentCollectionFragment. Its loads are answered by an
 * EditorialCollectionCallback. The public methods expose the inherited adapter and list view, and
 * send new items through updateRecentItems.
 */
package app.home.tabs2;

import android.view.View;

import app.adapters.RecentAdapter;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.CollectionItem;
import com.discovery.discoverygo.models.api.EditorialCollection;

import java.util.List;

/**
 * A strip of one of the featured page's editorial sections (recommended, popular), paged like the
 * recent strip.
 */
public class EditorialCollectionFragment extends RecentCollectionFragment {

    public static EditorialCollectionFragment newInstance(EditorialCollection items) {
        EditorialCollectionFragment fragment = new EditorialCollectionFragment();
        // Stored under the parent's key, the same key the featured strip uses, so both strips keep
        // their collection in one place.
        common.util.PaginationUtils.putArgument(BUNDLE_RECENT, items, fragment);
        return fragment;
    }

    @Override
    public BaseCallback<EditorialCollection> createCallback() {
        return new EditorialCollectionCallback(this);
    }

    /**
     * Passes this fragment as the target of the inherited updateRecentItems, so items reach this
     * strip's list.
     */
    public void setEditorialItems(List<CollectionItem> items) {
        updateRecentItems(this, items);
    }

    public RecentAdapter getAdapter() {
        return mHomeRecentAdapter;
    }

    public View getRecyclerView() {
        return mRecentRecyclerView;
    }
}
