/*
 * Shows a list of live streams in a RecyclerView whose direction and layout resource come from the
 * subclass. Pages are loaded through a LinkPagination built on the front-door link for live
 * streams. doLoadData resets state and requests the next page, and LiveStreamsCallback appends
 * each page to the adapter; for the first page it also stores the list and calls
 * onFragmentDataLoaded, which either shows content and sets the loaded flag or shows an error. The
 * loaded flag drives the lifecycle: onResume reloads while it is false, and onPause either cancels
 * the load or copies the adapter's items into mLiveStreams so a recreated view can be refilled.
 * Clicks go to the host activity, which must implement ILiveStreamsActivityListener.
 */
package app.livestreams.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.mobile.client.adapter.LiveStreamsAdapter;
import app.mobile.client.common.api.pagination.LinkPagination;
import app.components.data.pagination.Pagination;
import app.mobile.client.common.decoration.HorizontalSpaceItemDecoration;
import app.mobile.client.common.decoration.VerticalSpaceItemDecoration;
import app.content.fetch.FrontDoorManager;
import app.errors.ErrorType;
import app.shows.ui.BaseContentFragment;
import app.mobile.client.interfaces.activity.ILiveStreamsActivityListener;
import app.mobile.client.interfaces.click.LiveStreamClickListener;
import app.player.contract.ContentLoadable;
import app.util.Logger;
import common.util.PaginationUtils;

import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLiveStreamsFragment extends BaseContentFragment implements ContentLoadable, LiveStreamClickListener {

    public RecyclerView mLiveStreamsRecyclerView;
    public LiveStreamsAdapter mLiveStreamsAdapter;
    public Pagination mLiveStreamsPagination;
    /**
     * Last known list of streams: set by the callback on the first page and by onPause from the
     * adapter, and used to refill a new adapter in onCreateDelegateView.
     */
    public List<LiveStream> mLiveStreams;
    public ILiveStreamsActivityListener mLiveStreamsActivityListener;
    /**
     * getClass() runs on the instance, so the tag names the concrete subclass rather than this
     * base class.
     */
    public String TAG = Logger.getTag(getClass());

    @Override
    public void doLoadData() {
        Logger.debug("doLoadData");
        // Cancelling first drops any earlier pagination and sets the field to null, so the block
        // below always builds a fresh LinkPagination with a new callback.
        cancelLoad();
        showLoaderView();
        // With the flag cleared, the callback treats the next page as the first one, and onResume
        // retries if this load is cut short.
        setIsFragmentDataLoaded(false);
        mLiveStreams = new ArrayList<>();
        if (mLiveStreamsAdapter != null) {
            mLiveStreamsAdapter.clear();
        }
        if (mLiveStreamsPagination == null) {
            // The pagination is built on the LIVESTREAMS link href, and its callback holds this
            // fragment so results are routed back here.
            mLiveStreamsPagination = new LinkPagination(FrontDoorManager.getInstance().getLinkHref(RelEnum.LIVESTREAMS),
                    new LiveStreamsCallback(this));
            PaginationUtils.attach(mLiveStreamsRecyclerView, mLiveStreamsPagination);
        }
        mLiveStreamsPagination.loadNextPage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails at attach time, rethrown with the
        // activity in the message, rather than at the first click.
        try {
            mLiveStreamsActivityListener = (ILiveStreamsActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement ILiveStreamsActivityListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(getLayoutId(), container, false);
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.livestream_divider_space);

        // Example: VERTICAL gives a vertical LinearLayoutManager and a
        // VerticalSpaceItemDecoration; HORIZONTAL gives a horizontal one and a
        // HorizontalSpaceItemDecoration, both spaced by livestream_divider_space.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(getOrientation() == LiveStreamsAdapter.Orientation.VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);

        mLiveStreamsRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.rv_livestreams);
        RecyclerView.ItemAnimator itemAnimator = mLiveStreamsRecyclerView.getItemAnimator();
        // Turning off change animations stops items from animating when they are changed in place.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mLiveStreamsRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDivider = getOrientation() == LiveStreamsAdapter.Orientation.VERTICAL ?
                new VerticalSpaceItemDecoration(getActivity(), padding) :
                new HorizontalSpaceItemDecoration(padding);

        mLiveStreamsRecyclerView.addItemDecoration(itemDivider);
        mLiveStreamsAdapter = new LiveStreamsAdapter(getOrientation(), this);
        mLiveStreamsRecyclerView.setAdapter(mLiveStreamsAdapter);
        // When the view is rebuilt, the new adapter is refilled from mLiveStreams, which holds the
        // streams saved in onPause; a null or empty list adds nothing.
        if (mLiveStreamsAdapter != null) {
            updateAdapter(mLiveStreams);
        }
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView");
        // Dropping both the view and the pagination means the next doLoadData builds a new
        // pagination and attaches it to the new view.
        mLiveStreamsRecyclerView = null;
        cancelLoad();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.debug("onDetach");
        super.onDetach();
        mLiveStreamsActivityListener = null;
    }

    @Override
    public void onFragmentDataLoaded() {
        Logger.debug("onFragmentDataLoaded");
        // An empty first page counts as failure: the flag stays false, so the next onResume loads
        // again.
        if (mLiveStreams == null || mLiveStreams.size() == 0) {
            showAndTrackErrorView(ErrorType.LIVESTREAM_ERROR, "Live Streams is null or empty");
        } else {
            showContentView();
            setIsFragmentDataLoaded(true);
        }
    }

    @Override
    public void onPause() {
        Logger.debug("onPause");
        super.onPause();
        // A load still in progress is cancelled; onResume starts over because the flag is still
        // false.
        if (!isFragmentDataLoaded()) {
            cancelLoad();
        } else {
            // Keep the adapter's current list of live streams.
            if (mLiveStreamsAdapter != null) {
                // The adapter's items include every page appended so far, not only the first page
                // the callback stored.
                mLiveStreams = mLiveStreamsAdapter.getItems();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        super.onResume();
        if (!isFragmentDataLoaded()) {
            doLoadData();
        }
    }

    @Override
    public void onLiveStreamClicked(LiveStream liveStream) {
        mLiveStreamsActivityListener.onLiveStreamSelected(liveStream);
    }

    /**
     * Does nothing when no pagination exists; otherwise it cancels it and clears the field so
     * doLoadData must build a new one.
     */
    public void cancelLoad() {
        Logger.verbose("doCancelLoad");
        if (mLiveStreamsPagination != null) {
            mLiveStreamsPagination.cancel();
            mLiveStreamsPagination = null;
        }
    }

    public abstract LiveStreamsAdapter.Orientation getOrientation();

    /**
     * Final counterpart of populateAdapter with the same guard: it appends only when an adapter
     * exists and the list is non-empty.
     */
    public final void updateAdapter(List<LiveStream> liveStreams) {
        if (mLiveStreamsAdapter != null && liveStreams != null && liveStreams.size() > 0) {
            mLiveStreamsAdapter.addItems(liveStreams);
        }
    }

    /**
     * LiveStreamsCallback calls this for every loaded page; it is not final, so subclasses can
     * change how pages are added.
     */
    public void populateAdapter(List<LiveStream> liveStreams) {
        if (mLiveStreamsAdapter != null && liveStreams != null && liveStreams.size() > 0) {
            mLiveStreamsAdapter.addItems(liveStreams);
        }
    }

    // Give LiveStreamsCallback access to the protected base fragment methods.
    public static void invalidateSession(BaseLiveStreamsFragment fragment) {
        fragment.onSessionInvalidated();
    }

    /**
     * Like invalidateSession, these static bridges let LiveStreamsCallback reach
     * showAndTrackErrorView and isActivityDestroyed on the fragment.
     */
    public static void showErrorView(BaseLiveStreamsFragment fragment, ErrorType errorType, String message) {
        fragment.showAndTrackErrorView(errorType, message);
    }

    public static boolean isFragmentActivityDestroyed(BaseLiveStreamsFragment fragment) {
        return fragment.isActivityDestroyed();
    }

    public abstract int getLayoutId();
}
