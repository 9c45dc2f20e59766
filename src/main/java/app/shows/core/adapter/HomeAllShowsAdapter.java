/*
 * Shows rows of shows by name and 16x9 picture for the base ItemAdapter, and passes a tapped show
 * on to the click listener. Callers add pages with addItems, empty the list with clearItems and
 * drop the loading row with cancelLoads.
 */
package app.shows.core.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ItemAdapter;
import app.common.DeviceForm;
import app.shows.core.contract.view.ShowClickListener;

import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of shows, each with its picture (wider on tablets).
 */
public class HomeAllShowsAdapter extends ItemAdapter<Show> {

    public final DeviceForm mDeviceForm;
    public final ShowClickListener mShowClickListener;

    public HomeAllShowsAdapter(DeviceForm deviceForm, ShowClickListener showClickListener, LinearLayoutManager layoutManager) {
        super(R.layout.row_item);
        mDeviceForm = deviceForm;
        mShowClickListener = showClickListener;
    }

    @Override
    public String getTitle(Show show) {
        return show.getName();
    }

    @Override
    public String getImageUrl(Show show) {
        // Phones ask for a picture 640 wide, while SmallTablet and Tablet both get 1280.
        return show.getImageHref(RelEnum.IMAGE_16x9, mDeviceForm == DeviceForm.Phone ? 640 : 1280);
    }

    @Override
    public void onItemClicked(Show show) {
        mShowClickListener.onShowClicked(show);
    }

    public List<Show> getItems() {
        // Returns a copy, so a caller changing the list leaves the adapter's own items alone.
        return new ArrayList<>(mItems);
    }

    public void clearItems() {
        mItems.clear();
        // Without the notify, the list would still draw the rows that were just removed.
        notifyDataSetChanged();
    }

    public void addItems(List<Show> shows) {
        appendItems(shows);
    }

    /**
     * No more pages are coming.
     */
    public void cancelLoads() {
        removeLoadingFooter();
    }
}
