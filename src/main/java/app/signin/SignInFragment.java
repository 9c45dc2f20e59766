/*
 * Lets a user pick a TV provider from two lists built on AffiliateAdapter. The first is a full
 * list loaded by AffiliatesPagination on the first resume. The second is a search list rebuilt
 * from the trimmed search text on every edit. Only one of the two lists is visible at a time.
 * Choosing a provider swaps this fragment for a SignInWebViewFragment that loads the provider's
 * sign-in url. Search errors go to a separate text view and are tracked.
 */
package app.signin;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.web.url.builder.UrlBuilder;
import app.client.core.listener.activity.SignInActivityListener;
import app.components.data.pagination.Pagination;
import app.content.fetch.FrontDoorManager;
import app.errors.ErrorType;
import app.shows.ui.BaseContentFragment;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.List;

/**
 * The TV-provider picker: the providers by name, or those matching what the user types; choosing
 * one opens its sign-in page.
 */
public class SignInFragment extends BaseContentFragment {

    public SignInActivityListener mSignInActivityListener;
    public RecyclerView mAffiliatesByNameRecyclerView;
    public RecyclerView mAffiliatesBySearchRecyclerView;
    public Pagination<Affiliate> mAffiliatesByNamePagination;
    public Pagination<Affiliate> mAffiliatesBySearchPagination;
    public AffiliateAdapter mAffiliateByNameAdapter;
    public AffiliateAdapter mAffiliateBySearchAdapter;
    public List<Affiliate> mAffiliatesByName;
    public List<Affiliate> mAffiliatesBySearch;
    public TextView mSearchErrorView;
    /**
     * Starts empty and holds the latest trimmed query; isCurrentQuery compares against it, so a
     * result for an older query can be told apart.
     */
    public String mCurrentQuery = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement SignInActivityListener; the reference is cleared again in
        // onDetach.
        mSignInActivityListener = (SignInActivityListener) activity;
    }

    @Override
    public void onDetach() {
        mSignInActivityListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        mAffiliateByNameAdapter = new AffiliateAdapter(this);
        mAffiliateBySearchAdapter = new AffiliateAdapter(this);
        mAffiliatesByNameRecyclerView = view.findViewById(R.id.rv_affiliates_by_name);
        mAffiliatesByNameRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAffiliatesByNameRecyclerView.setAdapter(mAffiliateByNameAdapter);
        mAffiliatesBySearchRecyclerView = view.findViewById(R.id.rv_affiliates_by_search);
        mAffiliatesBySearchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAffiliatesBySearchRecyclerView.setAdapter(mAffiliateBySearchAdapter);
        mSearchErrorView = view.findViewById(R.id.txt_search_error);
        view.findViewById(R.id.txt_provider_not_listed).setOnClickListener(new ProviderNotListedClickListener(this));
        ((EditText) view.findViewById(R.id.edit_search_affiliate)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Each edit starts a new search with the trimmed text, so text of only spaces
                // counts as an empty query.
                search(text.toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The full list loads only until its first page arrives, since showAffiliatesByName then
        // marks the data as loaded.
        if (!isFragmentDataLoaded()) {
            showLoaderView();
            // clear empties the list and brings back its loading row before the new pagination
            // starts.
            mAffiliateByNameAdapter.clear();
            mAffiliatesByNamePagination = new AffiliatesPagination(FrontDoorManager.getInstance().getLinkHref(RelEnum.AFFILIATES), new AffiliateNameCallback(this));
            mAffiliatesByNamePagination.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the search paging stops on pause; the full list's pagination is left running.
        if (mAffiliatesBySearchPagination != null) {
            mAffiliatesBySearchPagination.cancel();
        }
    }

    public void showAffiliatesByName(List<Affiliate> affiliates) {
        mAffiliateByNameAdapter.addAffiliates(affiliates);
        setIsFragmentDataLoaded(true);
    }

    public static void showAffiliatesBySearch(SignInFragment fragment, List<Affiliate> affiliates) {
        // The error shows only when a page is empty and nothing was found before it. For query
        // "xyz", an empty first page shows the no-provider message, but an empty later page after
        // some results does not.
        if (affiliates.isEmpty() && fragment.mAffiliateBySearchAdapter.mItems.isEmpty()) {
            showSearchError(fragment, ErrorType.SIGN_IN_ERROR, fragment.getString(R.string.sign_in_no_provider_found, fragment.mCurrentQuery));
        }
        fragment.mAffiliateBySearchAdapter.addAffiliates(affiliates);
    }

    /**
     * An empty query shows the providers by name again.
     */
    public void search(String query) {
        mCurrentQuery = query;
        mSearchErrorView.setVisibility(View.GONE);
        // The previous query's results are cleared and its pagination cancelled before the new one
        // starts.
        mAffiliateBySearchAdapter.clear();
        if (mAffiliatesBySearchPagination != null) {
            mAffiliatesBySearchPagination.cancel();
        }
        boolean searching = !query.isEmpty();
        mAffiliatesByNameRecyclerView.setVisibility(searching ? View.GONE : View.VISIBLE);
        mAffiliatesBySearchRecyclerView.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (searching) {
            String href = FrontDoorManager.getInstance().getLinkHref(RelEnum.AFFILIATES);
            // The search reuses the providers href with a q parameter; for "abc", UrlBuilder adds
            // q=abc to that href.
            mAffiliatesBySearchPagination = new AffiliatesPagination(new UrlBuilder(href).addParameter("q", query).build(),
                    new AffiliateSearchCallback(this, query));
            mAffiliatesBySearchPagination.start();
        }
    }

    public boolean isCurrentQuery(String query) {
        return mCurrentQuery.equals(query);
    }

    public void onAffiliateSelected(Affiliate affiliate) {
        SignInWebViewFragment webViewFragment = new SignInWebViewFragment();
        // The web view replaces this fragment in its own container and goes on the back stack, so
        // back returns to the picker.
        getParentFragmentManager().beginTransaction().replace(getId(), webViewFragment).addToBackStack(null).commit();
        // Running the pending transaction at once attaches the web view fragment before
        // loadAuthUrl is called on it.
        getParentFragmentManager().executePendingTransactions();
        webViewFragment.loadAuthUrl(affiliate);
    }




    /**
     * Puts the message in the search error view, makes it visible and tracks the error type
     * through the base fragment.
     */
    public static void showSearchError(SignInFragment fragment, ErrorType type, String message) {
        fragment.mSearchErrorView.setText(message);
        fragment.mSearchErrorView.setVisibility(View.VISIBLE);
        fragment.trackError(type);
    }
}
