/*
 * Lists featured items in row_item rows titled by name and sends taps to FeaturedCallbacks;
 * setItems replaces the list, clear empties it and getItems hands out a copy.
 */
package app.adapters;

import app.player.callbacks.FeaturedCallbacks;

import com.discovery.discoverygo.models.api.FeaturedItem;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The featured items as a list.
 */
public class FeaturedAdapter extends ItemAdapter<FeaturedItem> {

    public final FeaturedCallbacks mCallbacks;

    public FeaturedAdapter(FeaturedCallbacks callbacks) {
        super(R.layout.row_item);
        mCallbacks = callbacks;
    }

    @Override
    public String getTitle(FeaturedItem item) {
        return item.getName();
    }

    @Override
    public void onItemClicked(FeaturedItem item) {
        mCallbacks.onFeaturedItemClicked(item);
    }

    public List<FeaturedItem> getItems() {
        // A copy, so a caller changing the returned list leaves the rows as they are.
        return new ArrayList<>(mItems);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<FeaturedItem> items) {
        replaceItems(items);
    }

    /**
     * Rebinds every row without changing the items, for when the items' own fields changed.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
