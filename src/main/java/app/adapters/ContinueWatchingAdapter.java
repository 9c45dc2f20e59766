/*
 * Shows continue-watching entries as row_card cards and reports taps to ContinueWatchingCallbacks.
 * The title comes from each entry's wrapped item and the image from the entry's video. setItems
 * swaps in the whole list in one step.
 */
package app.adapters;

import android.content.Context;

import app.core.mobile.adapters.MyVideosAdapter;
import app.player.callbacks.ContinueWatchingCallbacks;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.myvideos.MyVideosItem;
import com.discovery.velgo.R;

import java.util.List;

/**
 * The videos to continue watching, as a strip of cards.
 */
public class ContinueWatchingAdapter extends ItemAdapter<MyVideosItem> {

    public final ContinueWatchingCallbacks mCallbacks;

    public ContinueWatchingAdapter(Context context, String header, ContinueWatchingCallbacks callbacks) {
        super(R.layout.row_card);
        mCallbacks = callbacks;
    }

    @Override
    public String getTitle(MyVideosItem item) {
        // The name is read from the wrapped item, not the entry, so an entry whose getItem()
        // returns null throws here.
        return item.getItem().getName();
    }

    @Override
    public String getImageUrl(MyVideosItem item) {
        Video video = MyVideosAdapter.getVideo(item);
        // With no video the URL is null. The width is RecentAdapter's, so both strips ask for
        // images of the same size.
        return video == null ? null : video.getImageHref(RelEnum.IMAGE_16x9, RecentAdapter.IMAGE_WIDTH);
    }

    @Override
    public void onItemClicked(MyVideosItem item) {
        mCallbacks.onContinueWatchingItemClicked(item);
    }

    public void setItems(List<MyVideosItem> items) {
        replaceItems(items);
    }
}
