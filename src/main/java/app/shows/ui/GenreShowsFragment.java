/*
 * Loads a genre from the href in the fragment arguments and lists its shows in a vertical
 * RecyclerView, paging in further shows. doLoadData fetches the genre through GenreManager with a
 * GenreShowsLoadCallback. On success that callback builds the href pagination from the genre's
 * shows link, and its GenreShowsPageCallback appends each page to the adapter and marks the
 * fragment loaded on the first page. Loading starts from onResume whenever the loaded flag is
 * false. When the view is torn down after loading, onPause has kept the adapter's items and
 * onDestroyView the next page URL, so a rebuilt view shows them again and pages on without a new
 * genre fetch.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import common.util.PaginationUtils;
import app.shows.core.common.network.paging.HrefPagination;
import app.components.data.pagination.Pagination;
import app.ui.decoration.ItemSpacingDecoration;
import app.shows.core.adapter.HomeAllShowsAdapter;
import app.errors.ErrorType;
import app.content.fetch.GenreManager;
import app.shows.core.contract.activity.GenreShowsActivityListener;
import app.player.contract.ContentLoadable;
import app.shows.core.contract.view.ShowClickListener;
import app.analytics.AnalyticsManager;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Genre;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to manage the loading of a genre, presenting paginated shows list and creating the layout.
 *
 */
public class GenreShowsFragment extends BaseContentFragment implements ShowClickListener, ContentLoadable {
    /**
     * Declared again with this class fixed, so it shadows the base field and code in this class
     * reads this one.
     */
    public String TAG = Logger.getTag(GenreShowsFragment.class);

    public RecyclerView mShowsRecyclerView;
    public HomeAllShowsAdapter mHomeAllShowsAdapter;

    /**
     * Read from the "genre_href" argument in onCreate and used by every doLoadData call.
     */
    public String mGenreHref;

    public Genre mGenre;
    /**
     * Holds the first page after loading, then the adapter's full item list once onPause caches
     * it. While non-null, onCreateDelegateView refills the new adapter from it.
     */
    public List<Show> mShows;

    public GenreManager mGenreTask;
    public Pagination mShowsPagination;
    /**
     * Where paging had got to when the view was destroyed; the next view's paging goes on from it.
     */
    public String mShowsNextUrl;

    public GenreShowsActivityListener mGenreActivityListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement GenreShowsActivityListener; the rethrown exception names the
            // host.
            mGenreActivityListener = (GenreShowsActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IGenreShowsActivityListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            showAndTrackErrorView(ErrorType.GENRES_ERROR, "No arguments provided to " + TAG);
            return;
        }

        mGenreHref = arguments.getString("genre_href");

        if (mGenreHref == null || mGenreHref.isEmpty()) {
            showAndTrackErrorView(ErrorType.GENRES_ERROR, "Genre Href bundle is null or empty");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_home_shows_recent, container, false);

        int spaceBetweenDividers = getActivity().getResources().getDimensionPixelSize(R.dimen.shows_az_divider_space);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mShowsRecyclerView = fragmentView.findViewById(R.id.rv_shows);
        RecyclerView.ItemAnimator itemAnimator = mShowsRecyclerView.getItemAnimator();
        // Turning off change animations stops the default animator cross-fading items that are
        // rebound in place.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mShowsRecyclerView.setLayoutManager(layoutManager);
        mShowsRecyclerView.addItemDecoration(new ItemSpacingDecoration(spaceBetweenDividers, 0));

        mHomeAllShowsAdapter = new HomeAllShowsAdapter(getDeviceForm(getActivity()), this, layoutManager);
        mShowsRecyclerView.setAdapter(mHomeAllShowsAdapter);

        // Restores the list cached in onPause when the view is rebuilt, and paging goes on from
        // where it had got to. The loaded flag stays true, so onResume does not fetch again.
        if (mShows != null) {
            // Adds the cached items to the adapter that was just created; an empty cached list
            // adds nothing.
            displayShows(mShows);
            // Pagination resumes from mShowsNextUrl rather than the genre's first shows link, so
            // pages already shown are not requested from the start again.
            mShowsPagination = new HrefPagination(mShowsNextUrl, new GenreShowsPageCallback(this));
            PaginationUtils.attach(mShowsRecyclerView, mShowsPagination);
        }

        return fragmentView;
    }


    @Override
    public void onDestroyView() {
        Logger.info("onDestroyView");

        // free up ui components that are long lived
        mShowsRecyclerView = null;
        // cancelLoad also drops mShowsPagination; the next view attaches a new one that goes on
        // from mShowsNextUrl.
        mHomeAllShowsAdapter = null;

        // cancel any running loads
        mShowsNextUrl = mShowsPagination == null ? null : mShowsPagination.mNextUrl;
        cancelLoad();

        // release handles
        super.onDestroyView();
    }

    @Override
    public void onFragmentDataLoaded() {
        Logger.info("onFragmentDataLoaded");
        // An empty first page is reported as an error and the loaded flag stays false, so the next
        // onResume loads again.
        if (mShows == null || mShows.size() == 0) {
            showAndTrackErrorView(ErrorType.GENRES_ERROR, "Shows is null or empty");
            return;
        }

        showContentView();
        setIsFragmentDataLoaded(true);

        // track this specific genre
        Map<String, String> map = new HashMap<>();
        // The genre name is logged as the property value, or an empty string when no genre is set.
        map.put(getString(R.string.ab_event_genre_property), mGenre == null ? "" : mGenre.getName());

        AnalyticsManager.brazeLogEvent(getString(R.string.ab_event_visited_genre), map, getActivity());
    }


    @Override
    public void onPause() {
        Logger.info("onPause");
        super.onPause();

        // super.onPause runs first, so the token is refreshed before this. An unfinished load is
        // cancelled so it can restart in onResume, while a finished one keeps the adapter's items
        // for the next view.
        if (!isFragmentDataLoaded()) {
            // not loaded, so cancel any running tasks
            cancelLoad();
        } else if (mHomeAllShowsAdapter != null) {
            // save to the local cache
            mShows = mHomeAllShowsAdapter.getItems();
        }
    }

    @Override
    public void onResume() {
        Logger.info("onResume");
        super.onResume();

        // super.onResume may already have cleared the flag on an authentication change, so this
        // reload also covers a changed session.
        if (!isFragmentDataLoaded()) {
            // re-load data
            doLoadData();
        }
    }

    public GenreShowsActivityListener getGenreActivityListener() {
        return mGenreActivityListener;
    }

    public Pagination getShowsPagination() {
        if (mShowsPagination == null) {
            // Built on the first call after a genre load, from the genre's shows link. mGenre must
            // be set first, as GenreShowsLoadCallback does before calling this.
            mShowsPagination = new HrefPagination(mGenre.getLinksHref(RelEnum.SHOWS), new GenreShowsPageCallback(this));
            PaginationUtils.attach(mShowsRecyclerView, mShowsPagination);
        }
        return mShowsPagination;
    }

    public HomeAllShowsAdapter getHomeAllShowsAdapter() {
        return mHomeAllShowsAdapter;
    }

    public void cancelLoad() {
        Logger.verbose("doCancelLoad");

        // Each handle is cancelled and dropped, so later calls to getShowsPagination and
        // doLoadData build fresh ones.
        if (mShowsPagination != null) {
            mShowsPagination.cancel();
            mShowsPagination = null;
        }

        if (mGenreTask != null) {
            mGenreTask.cancelAll();
            mGenreTask = null;
        }
    }

    /**************************************************************************************************
     * Data Methods
     **************************************************************************************************/

    protected Genre getGenre() {
        return mGenre;
    }

    protected void setGenre(Genre genre) {
        mGenre = genre;
    }

    protected void setShows(List<Show> shows) {
        mShows = shows;
    }

    protected void updateShows(List<Show> shows) {
        displayShows(shows);
    }

    @Override
    public void doLoadData() {
        Logger.info("doLoadData");
        // Earlier pagination and genre requests are cancelled before any state is reset.
        cancelLoad();
        showLoaderView();

        setIsFragmentDataLoaded(false);

        mGenre = null;

        // A non-null empty list; the first page later replaces it through setShows.
        mShows = new ArrayList<>();
        if(mHomeAllShowsAdapter != null){
            mHomeAllShowsAdapter.clearItems();
        }

        // lazily build the task
        if (mGenreTask == null) {
            mGenreTask = new GenreManager();
        }

        mGenreTask.getGenre(getActivity(), mGenreHref, new GenreShowsLoadCallback(this));
    }

    /**************************************************************************************************
     * Display Methods
     **************************************************************************************************/

    public final void displayShows(List<Show> shows) {
        // Appends rather than replaces, so each page goes after the ones already shown; it needs
        // the adapter created in onCreateDelegateView.
        if (shows != null && shows.size() > 0) {
            mHomeAllShowsAdapter.addItems(shows);
        }
    }

    @Override
    public void onShowClicked(Show show) {
        // Clicks go straight to the host activity captured in onAttach.
        mGenreActivityListener.onShowClicked(show);
    }

}
