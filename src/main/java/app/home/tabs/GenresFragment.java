/*
 * Browse tab that lists genres in a vertical list, fetched page by page through a
 * GenresPagination. doLoadData cancels any earlier load, clears the list, shows the loader and
 * starts a pagination built with a GenresPaginationListener on this fragment. The static helpers
 * take the fragment as an argument and reach its adapter, view, session handling and error view.
 * onFragmentDataLoaded shows the content only when the adapter holds genres. On pause a loaded
 * list is copied to mGenres and put back into the new adapter when the view is made again; an
 * unfinished load is cancelled and started again on resume.
 */
package app.home.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.models.api.Genre;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

import app.adapters.GenresAdapter;
import app.analytics.AnalyticsManager;
import app.components.data.pagination.GenresPagination;
import app.components.data.pagination.Pagination;
import app.components.decorations.SpacingDecoration;
import app.errors.ErrorType;
import app.player.callbacks.GenreSelectionCallbacks;
import app.player.listeners.IGenresActivityListener;
import app.util.DeviceTypeUtils;
import app.util.Logger;
import common.util.PaginationUtils;

public class GenresFragment extends HomeBaseFragment implements GenreSelectionCallbacks {
    public String TAG = Logger.getTag(GenresFragment.class);

    /**
     * Genres kept between views: doLoadData replaces this with a fresh empty list, and once the
     * data has loaded, onPause replaces it with the adapter's list.
     */
    public List<Genre> mGenres;
    public RecyclerView mGenresRecyclerView;
    public IGenresActivityListener mGenresActivityListener;
    public GenresAdapter mHomeAllGenresAdapter;
    public Pagination mGenresPagination;

    /**
     * Adds a page of genres through populateGenres, so a null or empty page is ignored.
     */
    public static void updateGenres(GenresFragment fragment, List list) {
        fragment.populateGenres(list);
    }

    public static GenresAdapter getGenresAdapter(GenresFragment fragment) {
        return fragment.mHomeAllGenresAdapter;
    }

    public static RecyclerView getGenresRecyclerView(GenresFragment fragment) {
        return fragment.mGenresRecyclerView;
    }

    public static boolean checkActivityDestroyed(GenresFragment fragment) {
        return fragment.isActivityDestroyed();
    }

    public static void invalidateSession(GenresFragment fragment) {
        fragment.onSessionInvalidated();
    }

    public static void reportError(GenresFragment fragment, ErrorType errorType, String message) {
        fragment.showAndTrackErrorView(errorType, message);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement IGenresActivityListener fails here, with a message
            // naming the interface; onGenreClicked relies on this listener.
            mGenresActivityListener = (IGenresActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + "IGenresActivityListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateDelegateView");
        final View view = inflater.inflate(R.layout.fragment_home_genres, container, false);

        // Init mGenresRecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGenresRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);

        // Remove animations on dynamic content change inside the genres RV
        RecyclerView.ItemAnimator itemAnimator = mGenresRecyclerView.getItemAnimator();
        // setSupportsChangeAnimations exists only on SimpleItemAnimator, hence the type check
        // before the cast.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mGenresRecyclerView.setLayoutManager(layoutManager);

        final int dividerSpace = getActivity().getResources().getDimensionPixelSize(R.dimen.genre_divider_space);
        mGenresRecyclerView.addItemDecoration(new SpacingDecoration(dividerSpace));

        // Init mHomeAllGenresAdapter and populate it with our content
        mHomeAllGenresAdapter = new GenresAdapter(DeviceTypeUtils.isTablet(getActivity()), this);
        mGenresRecyclerView.setAdapter(mHomeAllGenresAdapter);
        // mGenres is non-null after doLoadData or a pause, so a recreated view re-adds the saved
        // genres and runs the same success-or-error check as a fresh load.
        if (mGenres != null) {
            populateGenres(mGenres);
            onFragmentDataLoaded();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView");
        // View references are dropped with the view, and cancelLoad then sets the pagination to
        // null so the next doLoadData builds a new one for the next view.
        mGenresRecyclerView = null;
        mHomeAllGenresAdapter = null;

        cancelLoad();

        super.onDestroyView();
    }

    @Override
    public void onFragmentDataLoaded() {
        Logger.debug("onFragmentDataLoaded");
        // The adapter's row count decides success, not mGenres: no adapter or no rows shows the
        // GENRES_ERROR view and leaves the loaded flag unset.
        if (mHomeAllGenresAdapter == null || mHomeAllGenresAdapter.getDataCount() == 0) {
            this.showAndTrackErrorView(ErrorType.GENRES_ERROR, "Genres is null or empty");
            return;
        }

        this.showContentView();
        this.setIsFragmentDataLoaded(true);
    }

    @Override
    public void onPause() {
        Logger.debug("onPause");

        super.onPause();

        // A load still running is cancelled; the loaded flag stays false, so onResume calls
        // doLoadData again.
        if (isFragmentDataLoaded() == false) {
            this.cancelLoad();
        } else {
            if (mHomeAllGenresAdapter != null) {
                // Saving the adapter's list lets onCreateDelegateView refill a new adapter without
                // another request.
                mGenres = mHomeAllGenresAdapter.getData();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        super.onResume();

        if (isFragmentDataLoaded() == false) {
            this.doLoadData();
        }
    }

    @Override
    public String getTitle() {
        // Read through the application instance rather than the fragment's own context.
        return DiscoveryApplication.mInstance.getString(R.string.browse);
    }

    @Override
    public void onGenreClicked(Genre genre) {
        // The page name is the genres aggregate page string, a space, then the genre name; for
        // example, a genre named Comedy gives "<page string> Comedy".
        AnalyticsManager.pushShowViewEvent(getActivity(), getString(R.string.analytics_pageview_genres_aggregate_page) + " " + genre.getName(), getString(R.string.analytics_screentype_genre_hub), null);
        mGenresActivityListener.onGenreSelected(genre);
    }

    public void cancelLoad() {
        // Cancel pending Genres requests
        Logger.info("doCancelLoad");

        if (mGenresPagination != null) {
            // Setting the field to null after cancelling is what makes doLoadData create a new
            // pagination.
            mGenresPagination.cancel();
            mGenresPagination = null;
        }
    }

    @Override
    public void doLoadData() {
        // Calls the API to get the starting data
        Logger.debug("doLoadData");

        // Cancel pending requests
        this.cancelLoad();

        showLoaderView();
        setIsFragmentDataLoaded(false);

        mGenres = new ArrayList<>();
        if (mHomeAllGenresAdapter != null) {
            mHomeAllGenresAdapter.clearData();
        }

        // cancelLoad above always leaves this null, so every load creates a new pagination and
        // attaches it to the recycler view.
        if (mGenresPagination == null) {
            mGenresPagination = new GenresPagination(new GenresPaginationListener(this));

            // Only set these up the very first time.
            PaginationUtils.attach(mGenresRecyclerView, mGenresPagination);
        }

        mGenresPagination.start();
    }

    /**
     * Needs mHomeAllGenresAdapter to exist whenever the list is non-empty, so it must only be
     * called while the view is alive; null or empty lists are skipped.
     */
    public final void populateGenres(List<Genre> list) {
        if (list != null && list.size() > 0) {
            mHomeAllGenresAdapter.addData(list);
        }
    }
}
