/*
 * Lists shows like a given show, read page by page from the href in its arguments, and hands a
 * tapped show to the host activity. On each resume before a load has succeeded, it clears the list
 * and starts a new MoreShowsPagination. Pages reach the adapter through updateShows, and
 * onFragmentDataLoaded picks content or an error from the list set by setShows. Destroying the
 * view cancels the pagination.
 */
package app.shows.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.components.data.pagination.Pagination;
import app.core.config.interfaces.activities.home.HomeActivityShowsListener;
import app.errors.ErrorType;
import app.player.contract.ContentLoadable;
import app.shows.core.adapter.HomeAllShowsAdapter;
import app.shows.core.contract.view.ShowClickListener;

import com.discovery.discoverygo.models.api.Moreshows;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.velgo.R;

import java.util.List;

import common.util.PaginationUtils;

/**
 * Shows like a show (argument "moreshows_href"), page by page; a show click goes to the host.
 */
public class MoreShowsFragment extends BaseContentFragment implements ShowClickListener, ContentLoadable {

    public static final String BUNDLE_MORESHOWS_HREF = "moreshows_href";

    public HomeActivityShowsListener mShowsListener;
    public HomeAllShowsAdapter mAdapter;
    public RecyclerView mShowsRecyclerView;
    public Pagination<Moreshows> mPagination;
    public List<Show> mShows;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement HomeActivityShowsListener, or this cast throws
        // ClassCastException.
        mShowsListener = (HomeActivityShowsListener) activity;
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_shows_recent, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mShowsRecyclerView = view.findViewById(R.id.rv_shows);
        mShowsRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new HomeAllShowsAdapter(getDeviceForm(getActivity()), this, layoutManager);
        mShowsRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data counts as loaded across resumes only once onFragmentDataLoaded has found shows;
        // after an error, the next resume loads again.
        if (!isFragmentDataLoaded()) {
            doLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        // This is null when the view goes before any load has started.
        if (mPagination != null) {
            mPagination.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void doLoadData() {
        showLoaderView();
        // Clearing first keeps a reload from appending to the rows of an earlier attempt.
        mAdapter.clearItems();
        mPagination = new MoreShowsPagination(getArguments().getString(BUNDLE_MORESHOWS_HREF), new MoreShowsPageCallback(this));
        // PaginationUtils.attach gets the list and the pagination before start is called.
        PaginationUtils.attach(mShowsRecyclerView, mPagination);
        mPagination.start();
    }

    @Override
    public void onFragmentDataLoaded() {
        if (mShows == null || mShows.isEmpty()) {
            // Returning before setIsFragmentDataLoaded leaves the fragment unloaded, so onResume
            // tries again.
            showAndTrackErrorView(ErrorType.MORE_SHOWS_ERROR, "More shows is null or empty");
            return;
        }
        showContentView();
        setIsFragmentDataLoaded(true);
    }

    public void updateShows(List<Show> shows) {
        // Appends, so each page goes after the earlier ones.
        mAdapter.addItems(shows);
    }

    public void setShows(List<Show> shows) {
        mShows = shows;
    }

    public HomeAllShowsAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onShowClicked(Show show) {
        mShowsListener.onShowSelected(show);
    }
}
