/*
 * Shows one curated list: its name, description, background image and a paged list of videos
 * inside a sliding-up panel. When not yet loaded, onResume calls loadData, which builds a
 * CuratedlistLoader from the argument href with a CuratedlistDataCallback; the callback's first
 * successful page stores the list and calls onFragmentDataLoaded, which fills the text and posts
 * LayoutPanelRunnable, and that runnable marks the data loaded. Once loaded, onPause keeps the
 * adapter's items and onDestroyView keeps the next page link, so a rebuilt view rebinds them
 * without a new request. Clicks and video actions are forwarded to the host activity.
 */
package app.shows.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.VideoAdapter;
import app.analytics.AnalyticsManager;
import app.content.loader.CuratedlistLoader;
import app.components.data.pagination.Pagination;
import app.errors.ErrorType;
import app.player.activity.CuratedlistActivityListener;
import app.player.contract.ContentLoadable;
import app.player.listener.CuratedlistListener;
import app.ui.decoration.SpacingItemDecoration;
import app.util.Logger;
import common.util.PaginationUtils;

import com.discovery.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;
import com.discovery.discoverygo.controls.views.CustomImageView;
import com.discovery.discoverygo.models.api.Curatedlist;
import com.discovery.discoverygo.models.api.CuratedlistItem;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * To handle the display and business logic associated with the CuratedList
 */
public class CuratedlistFragment extends BaseContentFragment implements CuratedlistListener,
        ContentLoadable {

    public String TAG = Logger.getTag(CuratedlistFragment.class);

    /**
     * Link the first page is loaded from, read from the "curatedlist_href" argument.
     */
    public String mCuratedlistHref;

    public RecyclerView mCuratedlistVideosRecyclerView;
    public CustomImageView mCuratedlistBackground;
    /**
     * Current page loader; null before the first load and after cancelLoad.
     */
    public Pagination mCuratedlistPagination;
    public VideoAdapter mCuratedlistVideoAdapter;
    /**
     * Set by the data callback on the first successful page and cleared by loadData;
     * onFragmentDataLoaded and LayoutPanelRunnable read it.
     */
    public Curatedlist mCuratedlist;
    /**
     * Adapter items saved in onPause once data is loaded; together with mCuratedlist it decides
     * whether a new view rebinds instead of reloading.
     */
    public List<CuratedlistItem> mCuratedlistItems;
    /**
     * Where paging had got to when the view was destroyed; the next view's paging goes on from it.
     */
    public String mCuratedlistNextUrl;
    public View mShowMetadataContainer;
    public TextView mShowNameTextView;
    public TextView mDescriptionTextView;
    /**
     * Host activity, set in onAttach; clicks, video actions and the ready event are forwarded to
     * it.
     */
    public CuratedlistActivityListener mCuratedlistActivityListener;
    public SlidingUpPanelLayout mSlidingUpPanelLayout;

    // Accessors used by the fragment's helper classes
    public static View getShowMetadataContainer(CuratedlistFragment fragment) {
        return fragment.mShowMetadataContainer;
    }

    public static CustomImageView getCuratedlistBackground(CuratedlistFragment fragment) {
        return fragment.mCuratedlistBackground;
    }

    public static Curatedlist getCuratedlist(CuratedlistFragment fragment) {
        return fragment.mCuratedlist;
    }

    public static TextView getDescriptionTextView(CuratedlistFragment fragment) {
        return fragment.mDescriptionTextView;
    }

    public static SlidingUpPanelLayout getSlidingUpPanelLayout(CuratedlistFragment fragment) {
        return fragment.mSlidingUpPanelLayout;
    }

    public static CuratedlistActivityListener getActivityListener(CuratedlistFragment fragment) {
        return fragment.mCuratedlistActivityListener;
    }

    public static VideoAdapter getVideoAdapter(CuratedlistFragment fragment) {
        return fragment.mCuratedlistVideoAdapter;
    }

    /**
     * Returns its argument so a caller can use the stored value in the same expression.
     */
    public static Curatedlist setCuratedlist(CuratedlistFragment fragment, Curatedlist curatedlist) {
        fragment.mCuratedlist = curatedlist;
        return curatedlist;
    }

    /**
     * Ignored when the view, and with it the adapter, is gone, or when the page has no items.
     */
    public static void setVideos(CuratedlistFragment fragment, List items) {
        if (fragment.mCuratedlistVideoAdapter != null && items != null && items.size() > 0) {
            fragment.mCuratedlistVideoAdapter.setItems(items);
        }
    }

    /**
     * To attach with dependent activity.
     *
     * @param activity - ICuratedlistActivityListener is attached with the given activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement CuratedlistActivityListener; any other activity fails attachment
        // with a ClassCastException that names it.
        try {
            mCuratedlistActivityListener = (CuratedlistActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ICuratedlistActivityListener");
        }
    }

    /**
     * Set up the {@link #mCuratedlistHref}
     *
     * @param savedInstanceState - Bundle data
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments the error view is shown and mCuratedlistHref stays null.
        if (arguments == null) {
            showAndTrackErrorView(ErrorType.CURATEDLIST_ERROR,
                    "No arguments provided to " + TAG);
            return;
        }


        mCuratedlistHref = arguments.getString("curatedlist_href");

        // A blank href such as "  " has trimmed length 0 and also shows the error view.
        if (mCuratedlistHref == null || TextUtils.getTrimmedLength(mCuratedlistHref) == 0) {
            showAndTrackErrorView(ErrorType.CURATEDLIST_ERROR, "Curatedlist Href bundle is null or empty");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle args) {
        final View rootView = inflater.inflate(R.layout.fragment_curatedlist, container, false);

        mCuratedlistBackground = (CustomImageView) rootView.findViewById(R.id.img_curatedlist_bg);
        mShowMetadataContainer = rootView.findViewById(R.id.container_curatedlist_metadata);
        mShowNameTextView = (TextView) rootView.findViewById(R.id.txt_curatedlist_name);
        mDescriptionTextView = (TextView) rootView.findViewById(R.id.txt_curatedlist_description);

        Resources resources = getActivity().getResources();
        int videoDividerHeight = resources.getDimensionPixelSize(R.dimen.row_show_video_divider_space);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mCuratedlistVideosRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_videos);

        // Change animations are turned off so updated rows are redrawn in place rather than
        // cross-faded.
        RecyclerView.ItemAnimator itemAnimator = mCuratedlistVideosRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mCuratedlistVideosRecyclerView.setLayoutManager(layoutManager);
        mCuratedlistVideosRecyclerView.addItemDecoration(new SpacingItemDecoration(videoDividerHeight));

        // A new adapter is built for each view because onDestroyView drops the old one; this
        // fragment is passed as its listener.
        mCuratedlistVideoAdapter = new VideoAdapter(getDeviceForm(inflater.getContext()), this);
        mCuratedlistVideosRecyclerView.setAdapter(mCuratedlistVideoAdapter);

        mSlidingUpPanelLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
        mSlidingUpPanelLayout.setPanelSlideListener(new PanelSlideListener(this));
        mSlidingUpPanelLayout.setScrollableView(mCuratedlistVideosRecyclerView, 0);

        // When the view is recreated after a completed load, the saved data is rebound without a
        // new request, and paging goes on from where it had got to. onFragmentDataLoaded needs
        // mCuratedlist and the name view, both set by now.
        if (mCuratedlist != null && mCuratedlistItems != null) {

            // Empty saved items are not pushed to the adapter.
            if (mCuratedlistVideoAdapter != null && mCuratedlistItems.size() > 0) {
                mCuratedlistVideoAdapter.setItems(mCuratedlistItems);
            }
            mCuratedlistPagination = new CuratedlistLoader(mCuratedlistNextUrl, new CuratedlistDataCallback(this));
            PaginationUtils.attach(mCuratedlistVideosRecyclerView, mCuratedlistPagination);

            onFragmentDataLoaded();
        }

        return rootView;
    }

    /**
     * Nulling the non-singleton class member views.
     */
    @Override
    public void onDestroyView() {
        Logger.debug("onDestroy");
        mCuratedlistBackground = null;
        mCuratedlistVideoAdapter = null;
        mCuratedlistVideosRecyclerView = null;
        mSlidingUpPanelLayout = null;
        mShowMetadataContainer = null;
        mShowNameTextView = null;
        mDescriptionTextView = null;

        // The pending page load is cancelled with its view; the next view builds a new loader from
        // the page it was waiting for.
        mCuratedlistNextUrl = mCuratedlistPagination == null ? null : mCuratedlistPagination.mNextUrl;
        cancelLoad();

        super.onDestroyView();
    }

    @Override
    public void onFragmentDataLoaded() {
        Logger.debug("onFragmentDataLoaded");

        // The page-view event is named from the analytics string followed by the list name.
        AnalyticsManager.pushShowViewEvent(getActivity(),
                getString(R.string.analytics_pageview_curated_list) + " " + mCuratedlist.getName(),
                getString(R.string.analytics_screentype_curated_list), null);

        mShowNameTextView.setText(mCuratedlist.getName());

        if (mDescriptionTextView != null) {
            mDescriptionTextView.setText(mCuratedlist.getDescription());
        }

        // Panel sizing, the ready event and the loaded flag all happen in the posted
        // LayoutPanelRunnable, not here.
        getUiHandler().post(new LayoutPanelRunnable(this));
    }

    @Override
    public void onPause() {
        Logger.debug("onPause");
        super.onPause();

        // An unfinished load is cancelled; onResume then starts over because the flag is still
        // false.
        if (!isFragmentDataLoaded()) {
            cancelLoad();
        } else {
            if (mCuratedlistVideoAdapter != null) {
                // The adapter's items are kept so a recreated view can rebind them.
                mCuratedlistItems = mCuratedlistVideoAdapter.getItems();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        super.onResume();

        // A fresh load happens when nothing is loaded yet, for example on the first resume or
        // after a load cancelled in onPause.
        if (!isFragmentDataLoaded()) {
            loadData();
        } else if (mCuratedlistVideoAdapter != null) {
            Logger.info("updateVisibleItems");
            // Otherwise the adapter is handed the recycler view to update its visible rows.
            mCuratedlistVideoAdapter.updateVisibleItems(mCuratedlistVideosRecyclerView);
        }
    }

    /**
     * To cancel any loading that may be currently taking place
     */
    public void cancelLoad() {
        Logger.info("doCancelLoad");
        // Nulling the loader lets loadData build a new one and leaves onDestroyView no page link
        // to keep.
        if (mCuratedlistPagination != null) {
            mCuratedlistPagination.cancel();
            mCuratedlistPagination = null;
        }
    }

    /**
     * Loading the data.
     */
    @Override
    public void loadData() {
        Logger.debug("doLoadData");
        // cancelLoad leaves mCuratedlistPagination null, so the check below always builds a new
        // loader from mCuratedlistHref and a reload starts at the first page.
        cancelLoad();
        showLoaderView();

        // Clearing the flag makes the callback treat the next success as the first: it stores the
        // list again and shows errors again.
        setIsFragmentDataLoaded(false);

        mCuratedlist = null;
        mCuratedlistItems = new ArrayList<>();

        if (mCuratedlistVideoAdapter != null) {
            mCuratedlistVideoAdapter.clear();
        }

        if (mCuratedlistPagination == null) {
            mCuratedlistPagination = new CuratedlistLoader(mCuratedlistHref, new CuratedlistDataCallback(this));
            PaginationUtils.attach(mCuratedlistVideosRecyclerView, mCuratedlistPagination);
        }

        mCuratedlistPagination.loadNextPage();
    }

    @Override
    public void onItemClicked(CuratedlistItem item) {

        // Only items holding an IVideoContentModel are recorded as the last video clicked; every
        // click still goes to the activity.
        if (item.getItem() instanceof IVideoContentModel) {
            setLastVideoClicked((IVideoContentModel) item.getItem());
        }

        mCuratedlistActivityListener.onItemClicked(item);
    }

    @Override
    public void onVideoSelected(Video video) {
        mCuratedlistActivityListener.onVideoSelected(video);
    }

    @Override
    public void onVideoAction(Video video) {
        mCuratedlistActivityListener.onVideoAction(video);
    }

    @Override
    public void onVideoMenu(Video video) {
        mCuratedlistActivityListener.onVideoMenu(video);
    }

    /**
     * To show the error view.
     *
     * @param errorType - Type of error received.
     */
    @Override
    public void showError(ErrorType errorType) {
        // Shown with no message.
        showAndTrackErrorView(errorType, null);
    }
}
