/*
 * Shows one editorial collection as a titled horizontal strip on the home screen. The collection
 * arrives as a fragment argument. Its embedded items are shown at once, and a RecentPagination
 * reporting to RecentCollectionCallback requests the next page, with mPageNumber capping how many
 * responses are shown. The adapter's items and the pagination's next URL outlive the view, so a
 * recreated view restores the strip and pages on from there. Clicks go to the host activity, which
 * must implement IHomeActivityRecentListener.
 */
package app.home.tabs2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.RecentAdapter;
import app.components.data.pagination.Pagination;
import app.components.data.pagination.RecentPagination;
import app.ui.decoration.ItemSpacingDecoration;
import app.errors.ErrorType;
import app.player.callbacks.FragmentDataCallbacks;
import app.player.callbacks.VideoCollectionCallbacks;
import app.player.contract.BaseCallback;
import app.player.contract.ContentLoadable;
import app.player.listeners.home.IHomeActivityRecentListener;
import app.util.Logger;
import common.util.PaginationUtils;

import com.discovery.discoverygo.models.api.CollectionItem;
import com.discovery.discoverygo.models.api.EditorialCollection;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.velgo.R;

import java.util.List;

public class RecentCollectionFragment extends BaseTabFragment implements VideoCollectionCallbacks,
        FragmentDataCallbacks, ContentLoadable {

    public String TAG = Logger.getTag(RecentCollectionFragment.class);

    /**
     * Argument key under which newInstance stores the collection and onCreate reads it back.
     */
    public static final String BUNDLE_RECENT = "recent";
    /**
     * Cap on the count in mPageNumber; the callback shows a response only while the count after
     * incrementing is below this value.
     */
    public static final int TOTAL_PAGES_TO_SHOW = 2;

    public EditorialCollection mRecent;
    /**
     * Items in the strip: after doLoadData these are the collection's embedded items, then onPause
     * saves the adapter's full list here; onFragmentDataLoaded treats null or empty as an error.
     */
    public List<CollectionItem> mRecentItems;
    public TextView mHeaderTextView;
    public RecyclerView mRecentRecyclerView;
    public IHomeActivityRecentListener mHomeActivityRecentListener;
    public RecentAdapter mHomeRecentAdapter;
    public Pagination mRecentPagination;
    /**
     * Counts responses received by the callback. It is never reset in this class, so the cap still
     * holds across recreated views and reloads.
     */
    public int mPageNumber = 0;
    /**
     * Where paging had got to when the view was destroyed; the next view's paging goes on from it.
     */
    public String mRecentNextUrl;

    public String mInstanceName;

    /**
     * These static accessors give RecentCollectionCallback the fragment's paging count, adapter,
     * activity state and error view.
     */
    public static int getPageNumber(RecentCollectionFragment fragment) {
        return fragment.mPageNumber;
    }

    public static int incrementPageNumber(RecentCollectionFragment fragment) {
        // Post-increment, so this returns the count from before the step; the callback reads the
        // new value through getPageNumber.
        return fragment.mPageNumber++;
    }

    public static RecentAdapter getRecentAdapter(RecentCollectionFragment fragment) {
        return fragment.mHomeRecentAdapter;
    }

    public static boolean checkActivityDestroyed(RecentCollectionFragment fragment) {
        return fragment.isActivityDestroyed();
    }

    public static void reportError(RecentCollectionFragment fragment, ErrorType errorType, String message) {
        fragment.showAndTrackErrorView(errorType, message);
    }

    public static void updateRecentItems(RecentCollectionFragment fragment, List list) {
        // Skips the add when the view is gone, because onDestroyView nulls the adapter, or when
        // the page has no items.
        if (fragment.mHomeRecentAdapter != null && list != null && list.size() > 0) {
            fragment.mHomeRecentAdapter.addData(list);
        }
    }

    @Override
    public void onCollectionItemClicked(CollectionItem collectionItem) {
        mHomeActivityRecentListener.onCollectionItemSelected(collectionItem);
        if (collectionItem.getItem() instanceof IVideoContentModel) {
            // Only items that are an IVideoContentModel are recorded as the last clicked video;
            // other items are just forwarded.
            setLastVideoClicked((IVideoContentModel) collectionItem.getItem());
        }
    }

    @Override
    public void onVideoClicked(Video video) {
        mHomeActivityRecentListener.onVideoSelected(video);
    }

    @Override
    public void onVideoPlayClicked(Video video) {
        mHomeActivityRecentListener.onVideoPlaySelected(video);
    }

    @Override
    public void onVideoInfoClicked(Video video) {
        mHomeActivityRecentListener.onVideoInfoSelected(video);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not an IHomeActivityRecentListener fails at attach, with a message
            // naming the interface, instead of at the first click.
            mHomeActivityRecentListener = (IHomeActivityRecentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + "IHomeActivityRecentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate");
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments mRecent stays null, so doLoadData later skips paging and
        // onFragmentDataLoaded reports the empty items.
        if (bundle == null) {
            showAndTrackErrorView(ErrorType.RECENT_COLLECTION_ERROR, "No arguments provided to " + TAG);
            return;
        }

        try {
            // A ClassCastException is logged and leaves mRecent null, and the check below turns
            // that into the error view.
            mRecent = bundle.getParcelable(BUNDLE_RECENT);
        } catch (ClassCastException e) {
            Logger.error(e);
        }

        if (mRecent == null) {
            showAndTrackErrorView(ErrorType.RECENT_COLLECTION_ERROR, "Recent bundle is null or empty");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_tab_featuredpage_recent, container, false);

        // The upper-cased collection name is both the header text and the adapter's title; it is
        // empty when no collection was given.
        String title = (mRecent != null) ? mRecent.getName().toUpperCase() : "";
        // Init mHeaderTextView
        mHeaderTextView = (TextView) view.findViewById(R.id.txt_recently_added_header);
        mHeaderTextView.setText(title);

        // Init mRecentRecyclerView
        mRecentRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recent);

        // If the layout has no rv_recent, no adapter is created, and every adapter-guarded step
        // elsewhere is skipped.
        if (mRecentRecyclerView != null) {

            final int dividerSpace = getActivity().getResources().getDimensionPixelSize(R.dimen.shows_az_divider_space);

            // Horizontal list with spacing between the items
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecentRecyclerView.addItemDecoration(new ItemSpacingDecoration(0, dividerSpace));

            mHomeRecentAdapter = new RecentAdapter(getActivity(), title, this);

            // Remove animations on dynamic content change inside the recent recyclerview
            RecyclerView.ItemAnimator itemAnimator = mRecentRecyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            mRecentRecyclerView.setLayoutManager(layoutManager);
            mRecentRecyclerView.setAdapter(mHomeRecentAdapter);

            // A view made again after the load shows the saved items and pages on from there.
            if (isFragmentDataLoaded()) {
                // mRecentItems holds what onPause saved from the old adapter. Because mPageNumber
                // is kept, the new callback still ends paging at the same cap.
                mHomeRecentAdapter.addData(mRecentItems);
                mRecentPagination = new RecentPagination(createCallback());
                mRecentPagination.setNextUrl(mRecentNextUrl);
                PaginationUtils.attach(mRecentRecyclerView, mRecentPagination);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView");
        mRecentRecyclerView = null;
        mHomeRecentAdapter = null;

        // The next URL must be read before cancelLoad, which cancels the pagination and sets it to
        // null; in the other order, mRecentNextUrl would always be null.
        mRecentNextUrl = mRecentPagination == null ? null : mRecentPagination.mNextUrl;
        cancelLoad();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.debug("onDetach");
        // Releases the host activity that onAttach stored.
        mHomeActivityRecentListener = null;
        super.onDetach();
    }

    @Override
    public void onFragmentDataLoaded() {
        // Checks if all the data are loaded properly
        Logger.debug("onFragmentDataLoaded");
        // doLoadData calls this right after adding the embedded items, so the check sees only the
        // collection's own items, not pages fetched later.
        if (mRecentItems == null || mRecentItems.size() == 0) {
            showAndTrackErrorView(ErrorType.RECENT_COLLECTION_ERROR, "Recent items is null or empty");
            return;
        }

        showContentView();
        setIsFragmentDataLoaded(true);
    }

    @Override
    public void onPause() {
        Logger.debug("onPause");

        super.onPause();

        // An unfinished load is cancelled; because the loaded flag stays false, onResume starts it
        // again.
        if (isFragmentDataLoaded() == false) {
            cancelLoad();
        } else {
            // The adapter's list includes the pages the callback added, so a recreated view
            // restores all of them.
            if (mHomeRecentAdapter != null) {
                // Save important items to retain between app lifecycles
                mRecentItems = mHomeRecentAdapter.getData();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        super.onResume();

        if (isFragmentDataLoaded() == false) {
            doLoadData();
        } else {
            if (mHomeRecentAdapter != null) {
                // Once loaded, resuming only refreshes the adapter against the recycler view; it
                // does not reload the data.
                mHomeRecentAdapter.refresh(mRecentRecyclerView);
            }
        }
    }

    public void cancelLoad() {
        // Cancel pending requests
        Logger.info("doCancelLoad");

        if (mRecentPagination != null) {
            mRecentPagination.cancel();
            mRecentPagination = null;
        }
    }

    /**
     * The callback that hears this strip's further pages.
     */
    public BaseCallback<EditorialCollection> createCallback() {
        return new RecentCollectionCallback(this);
    }

    public void setInstanceName(String instanceName) {
        mInstanceName = instanceName;
    }

    @Override
    public void doLoadData() {
        // Calls the API to get the starting data
        Logger.debug("doLoadData");

        // Cancel pending requests
        cancelLoad();

        // Resets mRecentItems to the collection's embedded items, discarding any list that onPause
        // saved.
        if (mRecent != null) {
            mRecentItems = mRecent.getItems();
        }

        if (mHomeRecentAdapter != null) {
            mHomeRecentAdapter.clearData();
        }

        if (mRecent != null) {
            // cancelLoad above has just set mRecentPagination to null, so each call builds and
            // attaches a fresh pagination.
            if (mRecentPagination == null) {
                mRecentPagination = new RecentPagination(createCallback());

                // Only set these up the very first time.
                PaginationUtils.attach(mRecentRecyclerView, mRecentPagination);
            }

            // The first page comes embedded in the collection, so only its next URL is requested,
            // and that response reaches RecentCollectionCallback.
            mRecentPagination.loadPage(mRecent.getEmbedPagination().getNext());
        }

        List<CollectionItem> moreItems = mRecentItems;
        if (mHomeRecentAdapter != null && moreItems != null && moreItems.size() > 0) {
            mHomeRecentAdapter.addData(moreItems);
        }

        // Called without waiting for the loadPage response, so success depends only on the
        // embedded items.
        onFragmentDataLoaded();
    }

    public static RecentCollectionFragment newInstance(EditorialCollection items, String instanceName) {
        RecentCollectionFragment fragment = new RecentCollectionFragment();
        fragment.setInstanceName(instanceName);

        // The collection goes in as an argument under BUNDLE_RECENT, the key onCreate reads; the
        // instance name is a plain field set just before.
        PaginationUtils.putArgument(BUNDLE_RECENT, items, fragment);
        return fragment;
    }
}
