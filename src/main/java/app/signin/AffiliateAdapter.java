/*
 * Rows of TV providers by name and white logo. A tapped provider goes to the SignInFragment, and
 * pages are appended with addAffiliates.
 */
package app.signin;

import app.adapters.ItemAdapter;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.velgo.R;

import java.util.List;

/**
 * The TV providers, with their logos, and a loading row while more pages may come.
 */
public class AffiliateAdapter extends ItemAdapter<Affiliate> {

    public final SignInFragment mFragment;

    public AffiliateAdapter(SignInFragment fragment) {
        super(R.layout.row_item, true);
        mFragment = fragment;
    }

    @Override
    public String getTitle(Affiliate affiliate) {
        return affiliate.getName();
    }

    @Override
    public String getImageUrl(Affiliate affiliate) {
        return affiliate.getLogoWhiteUrl();
    }

    @Override
    public void onItemClicked(Affiliate affiliate) {
        mFragment.onAffiliateSelected(affiliate);
    }

    public void addAffiliates(List<Affiliate> affiliates) {
        appendItems(affiliates);
    }

    public void clear() {
        mItems.clear();
        // Setting the footer flag again lets a reused adapter, such as the search list after a new
        // query, show its loading row until pages come.
        mShowLoadingFooter = true;
        notifyDataSetChanged();
    }
}
