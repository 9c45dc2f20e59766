/*
 * Base RecyclerView adapter for the app's lists. Subclasses supply the title, an optional subtitle
 * and an image URL and handle taps; this class keeps the items, inflates the subclass's row layout
 * and binds it. A paged adapter shows one extra footer row after the items until disablePagination
 * or removeLoadingFooter turns it off. Replacing or appending items rebinds every row through
 * notifyDataSetChanged.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.ImageLoader;

import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each a row with its image, title and subtitle, that reports a tapped item. A
 * paged list ends with a loading row until its pagination is over.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.Holder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    /**
     * Public so subclasses can clear it directly; they must then call notifyDataSetChanged
     * themselves, as their clear methods do.
     */
    public final List<T> mItems = new ArrayList<>();
    public final int mRowLayout;
    public boolean mShowLoadingFooter;

    public ItemAdapter(int rowLayout) {
        this(rowLayout, false);
    }

    public ItemAdapter(int rowLayout, boolean paged) {
        mRowLayout = rowLayout;
        mShowLoadingFooter = paged;
    }

    public void disablePagination() {
        // No notify here, so a footer already on screen stays until the next change notification;
        // removeLoadingFooter notifies.
        mShowLoadingFooter = false;
    }

    public void removeLoadingFooter() {
        mShowLoadingFooter = false;
        notifyDataSetChanged();
    }

    /**
     * Shows these items instead of the ones shown.
     */
    public void replaceItems(List<? extends T> items) {
        mItems.clear();
        appendItems(items);
    }

    /**
     * Shows these items after the ones shown.
     */
    public void appendItems(List<? extends T> items) {
        // Duplicates are kept and a null list throws. One notify covers the whole batch, which
        // replaceItems relies on after clearing.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView mImage;
        public final TextView mTitle;
        public final TextView mSubtitle;

        public Holder(View view) {
            super(view);
            mImage = view.findViewById(R.id.img_item);
            mTitle = view.findViewById(R.id.txt_item_title);
            mSubtitle = view.findViewById(R.id.txt_item_subtitle);
        }
    }

    public abstract String getTitle(T item);

    public String getSubtitle(T item) {
        return null;
    }

    public String getImageUrl(T item) {
        return null;
    }

    public abstract void onItemClicked(T item);

    @Override
    public int getItemCount() {
        // With three items and the footer on, this gives 4 rows, and position 3 is the footer.
        return mItems.size() + (mShowLoadingFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mItems.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? mRowLayout : R.layout.row_loading_footer;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Footer rows have nothing to bind, so their holder's views are never touched.
        if (position >= mItems.size()) {
            return;
        }
        final T item = mItems.get(position);
        holder.mTitle.setText(getTitle(item));
        String subtitle = getSubtitle(item);
        holder.mSubtitle.setText(subtitle);
        // A null subtitle hides the line. A non-null one must show it again, because holders are
        // recycled.
        holder.mSubtitle.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        ImageLoader.loadImage(holder.itemView.getContext(), getImageUrl(item), holder.mImage, R.drawable.loading_16_x_9);
        // Set on every bind, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener(view -> onItemClicked(item));
    }
}
