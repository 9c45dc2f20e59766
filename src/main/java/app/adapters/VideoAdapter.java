/*
 * Lists a curated list's items in row_item rows with a loading footer from the start. Each
 * setItems call appends a page, and onNoMoreItems drops the footer once the list ends. Taps on a
 * Video go to the listener's onVideoSelected and everything else to onItemClicked.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceForm;
import app.player.listener.CuratedlistListener;

import com.discovery.discoverygo.models.api.CuratedlistItem;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A curated list's videos and shows.
 */
public class VideoAdapter extends ItemAdapter<CuratedlistItem> {

    public final DeviceForm mDeviceForm;
    public final CuratedlistListener mListener;

    public VideoAdapter(DeviceForm deviceForm, CuratedlistListener listener) {
        super(R.layout.row_item, true);
        mDeviceForm = deviceForm;
        mListener = listener;
    }

    @Override
    public String getTitle(CuratedlistItem item) {
        return item.getName();
    }

    @Override
    public String getSubtitle(CuratedlistItem item) {
        return item.getShowName();
    }

    @Override
    public String getImageUrl(CuratedlistItem item) {
        // Phones get the 640 width; every other DeviceForm gets 1280.
        int width = mDeviceForm == DeviceForm.Phone ? 640 : 1280;
        return item.getImageHref(RelEnum.IMAGE_16x9, width);
    }

    /**
     * A video plays; anything else opens as the list's item.
     */
    @Override
    public void onItemClicked(CuratedlistItem item) {
        if (item.getItem() instanceof Video) {
            mListener.onVideoSelected((Video) item.getItem());
        } else {
            mListener.onItemClicked(item);
        }
    }

    /**
     * Adds a page of the list.
     */
    public void setItems(List items) {
        appendItems(items);
    }

    public List<CuratedlistItem> getItems() {
        // A copy; changing it leaves the rows alone.
        return new ArrayList<>(mItems);
    }

    public void updateVisibleItems(RecyclerView recyclerView) {
        notifyDataSetChanged();
    }

    public void clear() {
        // The footer flag is left as it is, so while paging is on, a cleared list still shows one
        // row: the loading footer.
        mItems.clear();
        notifyDataSetChanged();
    }

    public void onNoMoreItems() {
        // disablePagination clears the flag without notifying; removeLoadingFooter then notifies
        // so the footer row goes away. With 20 items the row count drops from 21 to 20.
        disablePagination();
        removeLoadingFooter();
    }
}
