/*
 * Adapts MyVideosItem rows for ItemAdapter. The title comes from the item, while the subtitle and
 * 16x9 image come from the wrapped video; the image is requested at 640 on phones and 1280
 * otherwise. Clicks, binding and the selection queries all use mSelectedItems: clicks toggle
 * membership in edit mode, binding paints selected rows in the header color, and setItems empties
 * the selection along with the rows.
 */
package app.core.mobile.adapters;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemAdapter;
import app.common.DeviceForm;
import app.core.mobile.listeners.myvideos.VideoListListener;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.myvideos.MyVideosItem;
import com.discovery.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of one of the user's video lists. In edit mode a tap selects or unselects a row
 * instead of opening its video; the selection lasts until the rows are replaced.
 */
public class MyVideosAdapter extends ItemAdapter<MyVideosItem> {

    public final DeviceForm mDeviceForm;
    public final VideoListListener mListener;
    public final Set<MyVideosItem> mSelectedItems = new LinkedHashSet<>();
    public boolean mEditMode;

    public MyVideosAdapter(DeviceForm deviceForm, MyVideosTypeEnum type, VideoListListener listener) {
        super(R.layout.row_item);
        mDeviceForm = deviceForm;
        mListener = listener;
    }

    public static Video getVideo(MyVideosItem item) {
        // Only items wrapping the models.api Video yield a Video. Any other item yields null,
        // which leaves its subtitle and image null and makes taps outside edit mode do nothing.
        return item.getItem() instanceof com.discovery.models.api.Video ? ((com.discovery.models.api.Video) item.getItem()).getVideo() : null;
    }

    @Override
    public String getTitle(MyVideosItem item) {
        return item.getItem().getName();
    }

    @Override
    public String getSubtitle(MyVideosItem item) {
        Video video = getVideo(item);
        return video == null ? null : video.getShowName();
    }

    @Override
    public String getImageUrl(MyVideosItem item) {
        Video video = getVideo(item);
        return video == null ? null : video.getImageHref(RelEnum.IMAGE_16x9, mDeviceForm == DeviceForm.Phone ? 640 : 1280);
    }

    @Override
    public void onItemClicked(MyVideosItem item) {
        if (mEditMode) {
            // remove returns false when the item was not selected, so one call both unselects and
            // tells whether to add.
            if (!mSelectedItems.remove(item)) {
                mSelectedItems.add(item);
            }
            // Rebinds just that row so its background updates. indexOf uses equals, so with
            // duplicate items only the first one is refreshed.
            notifyItemChanged(mItems.indexOf(item));
        } else if (getVideo(item) != null) {
            mListener.onVideoSelected(getVideo(item));
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The color is set on every bind, selected or not, so a recycled holder never keeps
        // another row's color.
        holder.itemView.setBackgroundColor(mSelectedItems.contains(mItems.get(position))
                ? holder.itemView.getResources().getColor(R.color.header) : Color.TRANSPARENT);
    }

    /**
     * Changing the mode keeps the current selection and redraws nothing.
     */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    public Collection<MyVideosItem> getSelectedItems() {
        // Returns a copy in the order the items were selected, so callers may change it freely.
        return new ArrayList<>(mSelectedItems);
    }

    public List<MyVideosItem> getRemainingItems() {
        List<MyVideosItem> remaining = new ArrayList<>(mItems);
        // removeAll drops every equal copy, e.g. rows A, B, A with A selected leave only B.
        remaining.removeAll(mSelectedItems);
        return remaining;
    }

    public void setItems(List<MyVideosItem> items) {
        mItems.clear();
        // The selection is emptied with the rows, since selected items may not be in the new list.
        mSelectedItems.clear();
        addItems(items);
    }

    public void addItems(List<MyVideosItem> items) {
        appendItems(items);
    }

    public void clear() {
        // Goes through setItems so that the selection is reset as well.
        setItems(new ArrayList<>());
    }

    public int getDataCount() {
        return mItems.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void updateVisibleItems(RecyclerView recyclerView) {
        // Rebinds every row, not only the visible ones.
        notifyDataSetChanged();
    }
}
