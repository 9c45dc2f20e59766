/*
 * Shows a collection's items as row_card cards: name as title, show name as subtitle, and a 16x9
 * image at IMAGE_WIDTH. A tap goes to VideoCollectionCallbacks, split by whether the wrapped item
 * is a Video. Pages are appended with addData and clearData empties the list.
 */
package app.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.player.callbacks.VideoCollectionCallbacks;

import com.discovery.discoverygo.models.api.CollectionItem;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection's videos and shows as a strip of cards.
 */
public class RecentAdapter extends ItemAdapter<CollectionItem> {

    /**
     * Also used by ContinueWatchingAdapter, so both strips request images of the same width.
     */
    public static final int IMAGE_WIDTH = 320;

    public final VideoCollectionCallbacks mCallbacks;

    public RecentAdapter(Context context, String title, VideoCollectionCallbacks callbacks) {
        super(R.layout.row_card);
        mCallbacks = callbacks;
    }

    @Override
    public String getTitle(CollectionItem item) {
        return item.getName();
    }

    @Override
    public String getSubtitle(CollectionItem item) {
        // A null show name hides the subtitle line when ItemAdapter binds the row.
        return item.getShowName();
    }

    @Override
    public String getImageUrl(CollectionItem item) {
        return item.getImageHref(RelEnum.IMAGE_16x9, IMAGE_WIDTH);
    }

    /**
     * A video opens itself; anything else opens as the collection's item.
     */
    @Override
    public void onItemClicked(CollectionItem item) {
        if (item.getItem() instanceof Video) {
            mCallbacks.onVideoClicked((Video) item.getItem());
        } else {
            mCallbacks.onCollectionItemClicked(item);
        }
    }

    public void addData(List<CollectionItem> items) {
        appendItems(items);
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public List<CollectionItem> getData() {
        // A copy; changing it leaves the rows alone.
        return new ArrayList<>(mItems);
    }

    public void refresh(RecyclerView recyclerView) {
        // Rebinds every row, the same as notifyDataChanged.
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * The strip shows no loading footer, so the last page changes nothing.
     */
    public void onAllPagesLoaded() {
    }
}
