/*
 * Shows the shows list in latest order as a paged vertical RecyclerView and hands a tapped show to
 * the host activity, which onAttach requires to implement HomeActivityShowsListener. loadData
 * clears the list and starts a new ShowsLoader, built with a ShowsPageCallback on this fragment
 * and attached to the RecyclerView. The list outlives its views: onPause copies the adapter's
 * items into mShows and onDestroyView saves the loader's next URL. A later onCreateDelegateView
 * then refills the adapter and resumes paging from that URL instead of reloading. onResume loads
 * only while the data-loaded flag is false, and onFragmentDataLoaded sets it only when mShows
 * holds at least one show.
 */
package app.home.shows;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.shows.core.adapter.HomeAllShowsAdapter;
import app.errors.ErrorType;
import app.shows.ui.BaseContentFragment;
import app.core.config.interfaces.activities.home.HomeActivityShowsListener;
import app.player.callbacks.FragmentDataCallbacks;
import app.shows.core.contract.view.ShowClickListener;
import app.player.contract.ContentLoadable;
import app.util.Logger;
import app.ui.decoration.ItemSpacingDecoration;
import app.components.data.pagination.Pagination;
import app.core.config.views.lists.paging.ShowsLoader;
import common.util.PaginationUtils;

import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabShowsRecentFragment
        extends BaseContentFragment
        implements
            ShowClickListener,
            FragmentDataCallbacks, ContentLoadable {

    public String      TAG                 = Logger.getTag(HomeTabShowsRecentFragment.class);
    // Member variables
    public HomeActivityShowsListener mHomeActivityShowsListener;
    /**
     * Shows kept across view rebuilds; replaced by an empty list at each load and refilled from
     * the adapter on pause once data is loaded.
     */
    public List<Show> mShows;
    public HomeAllShowsAdapter mHomeAllShowsAdapter;
    public RecyclerView mShowsRecyclerView;
    /**
     * Current loader, or null after cancelPagination has run.
     */
    public Pagination mShowsPagination;
    /**
     * Where paging had got to when the view was destroyed; the next view's paging goes on from it.
     */
    public String mShowsNextUrl;

    // *********************************************************************************************
    // * LifeCycle
    // *********************************************************************************************

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mHomeActivityShowsListener = (HomeActivityShowsListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity, so a host that lacks the interface
            // fails at attach time rather than on the first tap.
            throw new ClassCastException(activity + " must implement IHomeActivityShowsListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View delegateView;

        // Fragment delegate view
        delegateView = inflater.inflate(R.layout.fragment_home_shows_az, container, false);

        // Resources
        int showsSpacing = getActivity().getResources().getDimensionPixelSize(R.dimen.shows_az_divider_space);

        // Layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Recycler view
        mShowsRecyclerView = (RecyclerView) delegateView.findViewById(R.id.rv_shows);
        RecyclerView.ItemAnimator animator = mShowsRecyclerView.getItemAnimator();
        // Change animations are turned off so a rebound item updates in place instead of
        // cross-fading between old and new views.
        if(animator instanceof SimpleItemAnimator){
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mShowsRecyclerView.setLayoutManager(layoutManager);
        // The spacing comes from getDimensionPixelSize, so it is already in whole pixels.
        mShowsRecyclerView.addItemDecoration(new ItemSpacingDecoration(showsSpacing, 0));

        // Adapter
        mHomeAllShowsAdapter = new HomeAllShowsAdapter(getDeviceForm(getActivity()), this, layoutManager);
        mShowsRecyclerView.setAdapter(mHomeAllShowsAdapter);

        // A view made again after the load shows the saved shows and pages on from there.
        if (isFragmentDataLoaded()) {
            // Only when an earlier view had finished loading: the saved shows refill the new
            // adapter, and a fresh loader continues from the saved next URL because onDestroyView
            // cancelled the old one.
            addShows(mShows);
            mShowsPagination = new ShowsLoader(new ShowsPageCallback(this));
            mShowsPagination.setNextUrl(mShowsNextUrl);
            PaginationUtils.attach(mShowsRecyclerView, mShowsPagination);
        }

        // Return
        return delegateView;
    }

    // *********************************************************************************************
    // * Fragment LifeCycle
    // *********************************************************************************************

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView");
        mShowsRecyclerView = null;
        mHomeAllShowsAdapter = null;

        // The next URL must be read before cancelPagination nulls the loader; in the other order
        // it would always save null and a rebuilt view could not page on.
        mShowsNextUrl = mShowsPagination == null ? null : mShowsPagination.mNextUrl;
        cancelPagination();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.debug("onDetach");
        // Release the listener
        mHomeActivityShowsListener = null;

        super.onDetach();
    }

    // *********************************************************************************************
    // * FragmentDataCallbacks
    // *********************************************************************************************

    @Override
    public void onFragmentDataLoaded() {
        Logger.debug("onFragmentDataLoaded");
        // Have we been given good shows
        if (mShows == null  || mShows.size() == 0) {
            // An empty result counts as an error, so the flag stays false and the next onResume
            // tries the load again.
            showAndTrackErrorView(ErrorType.SHOWS_ERROR, "Shows is null or empty");
        } else {
            // Show content view now
            showContentView();
            setIsFragmentDataLoaded(true);
        }
    }

    // *********************************************************************************************
    // * Fragment Pager LifeCycle
    // *********************************************************************************************

    @Override
    public void onPause() {
        Logger.debug("onPause");
        super.onPause();
        // Before loading finishes, pausing cancels paging and the next onResume starts over; after
        // it, the adapter's items are kept in mShows for onCreateDelegateView to restore.
        if (!isFragmentDataLoaded()) {
            cancelPagination();
        } else {
            // Grab shows in case we have to restore
            if (mHomeAllShowsAdapter != null) {
                mShows = mHomeAllShowsAdapter.getItems();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        super.onResume();
        if (!isFragmentDataLoaded()) {
            loadData();
        }
    }

    // *********************************************************************************************
    // * doLoadData
    // *********************************************************************************************

    public void cancelPagination() {
        Logger.verbose("doCancelLoad");
        if (mShowsPagination != null) {
            mShowsPagination.cancel();
            mShowsPagination = null;
        }
    }

    @Override
    public void loadData() {
        Logger.debug("doLoadData");

        // cancelPagination always leaves mShowsPagination null, so the check below makes a new
        // loader on every load.
        cancelPagination();

        // Show the view
        showLoaderView();
        // A false flag marks the load as under way, so onPause cancels it and onResume retries it.
        setIsFragmentDataLoaded(false);

        mShows = new ArrayList<>();

        if (mHomeAllShowsAdapter != null) {
            // Skipped when no view exists, since the adapter is cleared with the view.
            mHomeAllShowsAdapter.clearItems();
        }

        // Pagination
        if (mShowsPagination == null) {
            mShowsPagination = new ShowsLoader(new ShowsPageCallback(this));
            PaginationUtils.attach(mShowsRecyclerView, mShowsPagination);
        }

        // Paging starts from the loader's own first URL, because setNextUrl is not called on this
        // path.
        mShowsPagination.start();
    }

    /**
     * The front door's link to the shows in this list's order.
     */
    public RelEnum getShowsRel() {
        return RelEnum.SHOWS_LATEST;
    }

    // Appends a loaded page of shows to the adapter
    public void addShows(List<Show> shows) {
        // Null or empty pages and a missing adapter are ignored, so a restore with no saved shows
        // adds nothing.
        if (mHomeAllShowsAdapter != null && shows != null && shows.size() > 0) {
            mHomeAllShowsAdapter.addItems(shows);
        }
    }

    @Override
    public void onShowClicked(Show show) {
        mHomeActivityShowsListener.onShowSelected(show);
    }

}
