/*
 * Backs the featured carousel with one FeaturedItemFragment per item, built fresh in getItem;
 * setItems copies the new list in and notifies.
 */
package app.adapters.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.discovery.discoverygo.models.api.FeaturedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The featured carousel: a page per featured item.
 */
public class FeaturedPagerAdapter extends FragmentStatePagerAdapter {

    public final List<FeaturedItem> mItems = new ArrayList<>();

    public FeaturedPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public List<FeaturedItem> getItems() {
        return new ArrayList<>(mItems);
    }

    public void setItems(List<FeaturedItem> items) {
        mItems.clear();
        // Copied, so later changes to the caller's list don't reach the pager.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return FeaturedItemFragment.newInstance(mItems.get(position));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every page on notifyDataSetChanged and call getItem
        // again, so pages shown after setItems carry the new items.
        return POSITION_NONE;
    }
}
