/*
 * Handles affiliate results for one search query on the sign-in fragment. Results are shown and
 * stored as the search list; a full page of 50 or more attaches pagination, and a shorter one
 * turns it off. The content view appears only while this callback's query is still the fragment's
 * current one. Errors show the search error only before the fragment has data.
 */
package app.signin;

import android.content.Context;

import app.player.contract.BaseCallback;

import common.util.PaginationUtils;
import app.errors.ErrorType;

import com.discovery.discoverygo.models.api.Affiliate;

import java.util.List;

/**
 * Called when affiliate request is finished.
 */
public class AffiliateSearchCallback extends BaseCallback<Affiliate> {
    private final SignInFragment fragment;
    /**
     * The query this request was made for, compared with the fragment's current query when results
     * arrive.
     */
    private final String query;

    public AffiliateSearchCallback(SignInFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onListLoaded(List<Affiliate> affiliates) {
        super.onListLoaded(affiliates);
        SignInFragment.showAffiliatesBySearch(fragment, affiliates);

        if (affiliates.size() >= 50) {
            PaginationUtils.attach(fragment.mAffiliatesBySearchRecyclerView,
                          fragment.mAffiliatesBySearchPagination);
        } else {
            fragment.mAffiliateBySearchAdapter.disablePagination();
            fragment.mAffiliateBySearchAdapter.removeLoadingFooter();
        }

        // The results are stored even when the query is no longer current; only showing the
        // content depends on that check.
        fragment.mAffiliatesBySearch = affiliates;

        // Content is shown only for the query that is still current
        if (fragment.isCurrentQuery(query)) {
            fragment.showContentView();
        }
    }

    @Override
    public Context getContext() {
        return fragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);

        if (!fragment.isFragmentDataLoaded()) {
            SignInFragment.showSearchError(fragment, ErrorType.SIGN_IN_ERROR, e.getMessage());
        }
    }

    @Override
    public void onNoNextUrl() {
        super.onNoNextUrl();

        if (fragment.mAffiliateBySearchAdapter != null) {
            fragment.mAffiliateBySearchAdapter.disablePagination();
            fragment.mAffiliateBySearchAdapter.removeLoadingFooter();
        }
    }
}
