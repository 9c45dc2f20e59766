package app.mobile.client.adapter;

import app.adapters.ItemAdapter;
import app.mobile.client.interfaces.click.LiveStreamClickListener;

import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live streams, as rows of a vertical list or cards of a horizontal strip, with a loading row
 * until all are loaded.
 */
public class LiveStreamsAdapter extends ItemAdapter<LiveStream> {

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public final LiveStreamClickListener mListener;

    public LiveStreamsAdapter(Orientation orientation, LiveStreamClickListener listener) {
        super(orientation == Orientation.VERTICAL ? R.layout.row_item : R.layout.row_card, true);
        mListener = listener;
    }

    @Override
    public String getTitle(LiveStream liveStream) {
        return liveStream.getName();
    }

    @Override
    public String getSubtitle(LiveStream liveStream) {
        return liveStream.getDescription();
    }

    @Override
    public String getImageUrl(LiveStream liveStream) {
        return liveStream.getImageHref(RelEnum.IMAGE_16x9, 640);
    }

    @Override
    public void onItemClicked(LiveStream liveStream) {
        mListener.onLiveStreamClicked(liveStream);
    }

    public void addItems(List<LiveStream> liveStreams) {
        mItems.addAll(liveStreams);
        notifyDataSetChanged();
    }

    public List<LiveStream> getItems() {
        return new ArrayList<>(mItems);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void onAllItemsLoaded() {
        disablePagination();
        removeLoadingFooter();
    }
}
