/*
 * Adapts live streams to the shared ItemAdapter. Each stream's name, description and 16x9 image at
 * 640 fill a row or card, and a tap goes to the listener. One stream at a time can be marked as
 * now playing, which gives its row the selected state and a colored background. Pages are appended
 * as they arrive, and onAllItemsLoaded ends paging and removes the loading row.
 */
package app.mobile.client.adapter;

import android.graphics.Color;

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

    /**
     * An opaque ARGB color (alpha FF) behind the now-playing item; every other item gets a
     * transparent background.
     */
    public static final int NOW_PLAYING_COLOR = 0xFF1E88E5;

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public final LiveStreamClickListener mListener;
    public LiveStream mNowPlayingLiveStream;

    public LiveStreamsAdapter(Orientation orientation, LiveStreamClickListener listener) {
        // The orientation only picks the layout: VERTICAL uses row_item, and HORIZONTAL uses
        // row_card.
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
        appendItems(liveStreams);
    }

    /**
     * Returns a copy, so callers can change the returned list without touching the adapter's
     * items.
     */
    public List<LiveStream> getItems() {
        return new ArrayList<>(mItems);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks the stream now playing.
     */
    public void setNowPlayingLiveStream(LiveStream liveStream) {
        mNowPlayingLiveStream = liveStream;
        // Redraws every row, because both the previously marked row and the new one must change.
        // Null clears the mark.
        notifyDataSetChanged();
    }

    public boolean isNowPlaying(LiveStream liveStream) {
        // Compares ids rather than instances, so a stream object from another load still matches.
        // A null marked stream means none is playing.
        return mNowPlayingLiveStream != null && mNowPlayingLiveStream.getId().equals(liveStream.getId());
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Positions past the items, such as the loading row, are never marked. Each bind sets both
        // the state and the color, so a recycled view never keeps an old mark.
        boolean nowPlaying = position < mItems.size() && isNowPlaying(mItems.get(position));
        holder.itemView.setSelected(nowPlaying);
        holder.itemView.setBackgroundColor(nowPlaying ? NOW_PLAYING_COLOR : Color.TRANSPARENT);
    }

    /**
     * Call this after the last page; paging stops and the loading row goes.
     */
    public void onAllItemsLoaded() {
        disablePagination();
        removeLoadingFooter();
    }
}
