/*
 * Base fragment for a user's video list: it builds a vertical RecyclerView backed by a
 * MyVideosAdapter and loads content through a Pagination that each subclass supplies. doLoadData
 * shows the loader, clears the adapter and posts mDelayedReload. reloadData then starts the
 * pagination unless _isLoading says a load is already running. Pausing, being hidden or losing the
 * view cancels the pending or running load. Row clicks come back here as VideoListListener calls
 * and are forwarded to mMyVideosFragmentListener, while updateEmptyState switches between the list
 * container and the empty container.
 */
package app.ui.myvideos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.core.common.rx.Scheduler;
import app.core.mobile.adapters.MyVideosAdapter;
import app.ui.decoration.SpacingItemDecoration;
import app.components.data.pagination.Pagination;
import app.common.DeviceForm;
import app.player.contract.BaseCallback;
import app.player.contract.ContentLoadable;
import app.core.mobile.listeners.myvideos.MyVideosFragmentListener;
import app.core.mobile.listeners.myvideos.VideoListListener;
import app.auth.EntitlementManager;
import app.shows.ui.BaseContentFragment;
import app.util.DeviceTypeUtils;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.discovery.models.interfaces.api.IMediaContent;
import com.discovery.velgo.R;

import java.util.List;

public abstract class AbstractMyVideosFragment extends BaseContentFragment implements VideoListListener, ContentLoadable {
    /**
     * Built from getClass(), so it names the concrete subclass rather than this abstract class.
     */
    public String TAG = Logger.getTag(getClass());

    /**
     * The current pagination; cancelLoad cancels it and sets it to null, so the next getPagination
     * call has to build a new one.
     */
    public Pagination mMyItemsPagination;
    public RecyclerView mVideoRecyclerView;
    public MyVideosAdapter mMyVideosVideoAdapter;
    public Scheduler mScheduler;
    public LinearLayout mMyVideosContainer;
    public RelativeLayout mEmptyVideosContainer;
    /**
     * Set by markLoading and cleared by onFragmentDataLoaded or cancelLoad; while it is true,
     * reloadData returns without starting anything.
     */
    public boolean _isLoading = false;
    /**
     * The load doLoadData starts after the animation; a pause takes it off the queue, and the
     * resume that follows starts a load again.
     */
    public final Runnable mDelayedReload = this::reloadData;

    /**
     * On a phone, onDetach sets this to null; on other device forms it is kept after detach.
     */
    public MyVideosFragmentListener mMyVideosFragmentListener;

    @Override
    public void doLoadData() {
        Logger.log("doLoadData");

        // cancelLoad also clears _isLoading; without it, the reloadData posted below would return
        // early and no new load would start.
        if (_isLoading) {
            cancelLoad();
        }

        showLoaderView();
        setIsFragmentDataLoaded(false);

        if (mMyVideosVideoAdapter != null) {
            mMyVideosVideoAdapter.clear();
        }

        Logger.log("loadDelayedPagination");
        // Start loading once the medium animation has finished
        int delay = getResources().getInteger(R.integer.animation_medium) + 10;
        getUiHandler().postDelayed(mDelayedReload, delay);
    }

    @Override
    public void onDetach() {
        Logger.log("onDetach");
        DeviceForm form = DeviceTypeUtils.getDeviceForm(getActivity());

        if (form == DeviceForm.Phone) {
            mMyVideosFragmentListener = null;
        }
        super.onDetach();
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log("onCreateDelegateView");
        View resultView = inflater.inflate(getLayoutResId(), container, false);

        mVideoRecyclerView = resultView.findViewById(R.id.rv_videos);
        // Turning off change animations lets rows updated in place redraw directly instead of
        // running the default change animation.
        RecyclerView.ItemAnimator animator = mVideoRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mMyVideosContainer = resultView.findViewById(R.id.container_videos);
        mEmptyVideosContainer = resultView.findViewById(R.id.container_empty_videos);

        // The adapter gets this fragment as its VideoListListener, so row clicks arrive at
        // onVideoSelected, onShowClicked and onVideoOptionsClicked.
        mMyVideosVideoAdapter = new MyVideosAdapter(getDeviceForm(inflater.getContext()), getMyVideosType(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        int dividerHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.row_myvideos_divider_height);

        mVideoRecyclerView.setLayoutManager(layoutManager);
        mVideoRecyclerView.setAdapter(mMyVideosVideoAdapter);
        mVideoRecyclerView.addItemDecoration(new SpacingItemDecoration(dividerHeight));

        return resultView;
    }

    @Override
    public void onResume() {
        // With no view there is no list to fill, so nothing below runs.
        if (getView() == null) {
            return;
        }
        Logger.log("onResume");
        super.onResume();

        // A full load, with the loader shown and the adapter cleared, runs only when data has
        // never loaded and the user is not authenticated. Otherwise the current items stay, a
        // reload is attempted (skipped if one is already running) and the visible rows are
        // updated.
        if (!isFragmentDataLoaded() && !EntitlementManager.getInstance().isAuthenticated()) {
            doLoadData();
        } else {
            reloadData();
            if (mMyVideosVideoAdapter != null) {
                Logger.log("updateVisibleItems");
                mMyVideosVideoAdapter.updateVisibleItems(mVideoRecyclerView);
            }
        }
    }

    @Override
    public void onPause() {
        Logger.log("onPause");

        super.onPause();

        // Removing the posted reload keeps it from firing while paused; onResume starts a load
        // again.
        getUiHandler().removeCallbacks(mDelayedReload);
        if (_isLoading) {
            cancelLoad();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.log("onDestroyView");

        // With the adapter set to null, showItems, updateEmptyState and the watchlist removal
        // callback skip their adapter work once the view is gone.
        mVideoRecyclerView = null;
        mMyVideosVideoAdapter = null;
        cancelLoad();

        super.onDestroyView();
    }

    @Override
    public void onFragmentDataLoaded() {
        // Clearing the flag here is what lets the next reloadData start a new pagination.
        _isLoading = false;
        showContentView();
        setIsFragmentDataLoaded(true);
        updateEmptyState();
    }

    public void cancelLoad() {
        Logger.log("doCancelLoad");

        if (mMyItemsPagination != null) {
            mMyItemsPagination.cancel();
            mMyItemsPagination = null;
        }

        _isLoading = false;
    }

    public void reloadData() {
        if (_isLoading) {
            Logger.log("doReloadData already loading");
            return;
        }

        // Once the activity is destroyed no pagination is started; the fragment is instead marked
        // as loaded and the empty or list state is shown from whatever the adapter holds.
        if (!isActivityDestroyed()) {
            Logger.log("doReloadData getPagination");
            getPagination().start();
        } else {
            Logger.log("doReloadData onFragmentDataLoaded");
            onFragmentDataLoaded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.log("setUserVisibleHint " + isVisibleToUser);

        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads only if the view exists; becoming hidden always cancels, even
        // when no load is running.
        if (isVisibleToUser && getView() != null) {
            reloadData();
        } else if (!isVisibleToUser) {
            cancelLoad();
        }
    }

    @Override
    public void onVideoSelected(Video video) {
        // The listener has to be set, through setMyVideosFragmentListener, before a row can be
        // clicked.
        mMyVideosFragmentListener.onMyVideoSelected(video);
        setLastVideoClicked(video);
    }

    @Override
    public void onShowClicked(Show show) {
        mMyVideosFragmentListener.onMyShowClicked(show);
    }

    @Override
    public void onVideoOptionsClicked(Video video) {
        mMyVideosFragmentListener.onMyVideoOptionsClicked(video);
        setLastVideoClicked(video);
    }

    @NonNull
    public BaseCallback<IMediaContent> createPageCallback() {
        // Each call returns a new callback bound to this fragment.
        return new MyVideosPageCallback(this);
    }

    public void markLoading() {
        _isLoading = true;
    }

    public void updateEmptyState() {
        // A missing adapter counts as empty, so the empty container is shown. Both container
        // fields are used directly, so this runs only after onCreateDelegateView has set them.
        if (mMyVideosVideoAdapter != null && mMyVideosVideoAdapter.getDataCount() > 0) {
            mEmptyVideosContainer.setVisibility(View.GONE);
            mMyVideosContainer.setVisibility(View.VISIBLE);
        } else {
            mEmptyVideosContainer.setVisibility(View.VISIBLE);
            mMyVideosContainer.setVisibility(View.GONE);
        }
        if (mMyVideosVideoAdapter != null) {
            mMyVideosVideoAdapter.refresh();
        }
    }

    public abstract MyVideosTypeEnum getMyVideosType();

    public abstract int getLayoutResId();

    /**
     * reloadData calls start() on the result, so it must not be null. _isLoading becomes true only
     * if the implementation calls markLoading.
     */
    public abstract Pagination getPagination();

    public abstract void showItems(List<IMediaContent> items);

    public void setMyVideosFragmentListener(MyVideosFragmentListener listener) {
        mMyVideosFragmentListener = listener;
    }
}
