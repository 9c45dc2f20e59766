/*
 * Builds a short-form strip whose collection is stored as its argument under the inherited
 * BUNDLE_RECENT key. Its loads are answered by a FeaturedCollectionCallback. Static accessors
 * expose a given fragment's inherited adapter and list view.
 */
package app.home.tabs2;

import android.view.View;

import app.adapters.RecentAdapter;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.EditorialCollection;


/**
 * A strip of the featured page's short-form section, paged like the recent strip.
 */
public class FeaturedCollectionFragment extends RecentCollectionFragment {

    public static FeaturedCollectionFragment newInstance(EditorialCollection items) {
        FeaturedCollectionFragment fragment = new FeaturedCollectionFragment();
        common.util.PaginationUtils.putArgument(BUNDLE_RECENT, items, fragment);
        return fragment;
    }

    @Override
    public BaseCallback<EditorialCollection> createCallback() {
        return new FeaturedCollectionCallback(this);
    }


    /**
     * These accessors are static and take the fragment, and they return the inherited fields as
     * they stand.
     */
    public static RecentAdapter getFeaturedAdapter(FeaturedCollectionFragment fragment) {
        return fragment.mHomeRecentAdapter;
    }

    public static View getFeaturedRecyclerView(FeaturedCollectionFragment fragment) {
        return fragment.mRecentRecyclerView;
    }
}
