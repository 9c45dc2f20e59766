package app.signin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV providers by name, with a loading footer while more pages may come.
 */
public class AffiliateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_AFFILIATE = 0;
    public static final int TYPE_FOOTER = 1;

    public final List<Affiliate> mAffiliates = new ArrayList<>();
    public final SignInFragment mFragment;
    public boolean mPaginationEnabled = true;
    public boolean mShowLoadingFooter = true;

    public AffiliateAdapter(SignInFragment fragment) {
        mFragment = fragment;
    }

    public void addAffiliates(List<Affiliate> affiliates) {
        mAffiliates.addAll(affiliates);
        notifyDataSetChanged();
    }

    public void clear() {
        mAffiliates.clear();
        mPaginationEnabled = true;
        mShowLoadingFooter = true;
        notifyDataSetChanged();
    }

    public void disablePagination() {
        mPaginationEnabled = false;
    }

    public void removeLoadingFooter() {
        mShowLoadingFooter = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAffiliates.size() + (mPaginationEnabled && mShowLoadingFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mAffiliates.size() ? TYPE_AFFILIATE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AFFILIATE ? R.layout.row_affiliate : R.layout.row_loading_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mAffiliates.size()) {
            final Affiliate affiliate = mAffiliates.get(position);
            ((TextView) holder.itemView).setText(affiliate.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFragment.onAffiliateSelected(affiliate);
                }
            });
        }
    }
}
