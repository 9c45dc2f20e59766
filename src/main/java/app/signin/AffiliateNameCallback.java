/*
 * Handles pages of affiliates listed by name on the sign-in fragment. Each loaded list is shown,
 * stored as the by-name list, and the content view is shown. Pagination continues only when a full
 * page came back. Errors show the sign-in error view only while the fragment has no data yet.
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
public class AffiliateNameCallback extends BaseCallback<Affiliate> {
    private final SignInFragment fragment;

    public AffiliateNameCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Affiliate> affiliates) {
        super.onListLoaded(affiliates);

        fragment.showAffiliatesByName(affiliates);

        // A list of 50 or more counts as a full page, so another page may exist and the pagination
        // listener is attached. With 49 items, pagination and its loading footer are turned off.
        if (affiliates.size() >= 50) {
            PaginationUtils.attach(fragment.mAffiliatesByNameRecyclerView,
                          fragment.mAffiliatesByNamePagination);
        } else {
            fragment.mAffiliateByNameAdapter.disablePagination();
            fragment.mAffiliateByNameAdapter.removeLoadingFooter();
        }

        fragment.mAffiliatesByName = affiliates;

        fragment.showContentView();
    }

    @Override
    public Context getContext() {
        return fragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);

        if (!fragment.isFragmentDataLoaded()) {
            fragment.showAndTrackErrorView(ErrorType.SIGN_IN_ERROR, e.getMessage());
        }
    }

    @Override
    public void onNoNextUrl() {
        super.onNoNextUrl();

        if (fragment.mAffiliateByNameAdapter != null) {
            fragment.mAffiliateByNameAdapter.disablePagination();
            fragment.mAffiliateByNameAdapter.removeLoadingFooter();
        }
    }
}
