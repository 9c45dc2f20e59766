/*
 * Shows the viewer's in-progress videos as a horizontal RecyclerView list, filled through a
 * pagination object whose ContinueWatchingDataCallback passes results into
 * setContinueWatchingItems. Each onResume while the activity is alive calls doLoadData. doLoadData
 * cancels any running pagination and builds a new one bound to the current RecyclerView, so the
 * field holds at most one live pagination. Item and info clicks go to the host activity, which
 * must implement HomeContinueWatchingListener; it is captured in onAttach and cleared in onDetach.
 * onDestroyView drops the view references and cancels loading, so results that arrive late find a
 * null adapter and are ignored.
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

import com.annimon.stream.function.Function;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import app.adapters.ContinueWatchingAdapter;
import app.ui.decoration.ItemSpacingDecoration;
import app.ui.data.pagination.ContinueWatchingPagination;
import app.components.data.pagination.Pagination;
import app.errors.ErrorType;
import app.player.host.listeners.HomeContinueWatchingListener;
import app.player.callbacks.ContinueWatchingCallbacks;
import app.player.callbacks.FragmentDataCallbacks;
import common.util.PaginationUtils;
import app.util.Logger;

import app.player.contract.ContentLoadable;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.discoverygo.models.myvideos.MyVideosItem;
import com.discovery.models.interfaces.api.IMediaContent;
import com.discovery.velgo.R;

import java.util.List;

public class ContinueWatchingFragment extends BaseTabFragment implements ContinueWatchingCallbacks, FragmentDataCallbacks, ContentLoadable
{
    public String TAG = Logger.getTag(ContinueWatchingFragment.class);

    public RecyclerView mContinueWatchingRecyclerView;
    public TextView mHeaderTextView;

    public Pagination mContinueWatchingPagination;
    public ContinueWatchingAdapter mContinueWatchingAdapter;

    public HomeContinueWatchingListener mHomeActivityContinueWatchingListener;

    /**
     * Guards the retry on an empty result. Only setContinueWatchingItems sets it here, and it
     * stays true, so an empty list triggers one extra load at most for this instance.
     */
    public boolean reloadData = false;

    /**
     * Public wrapper so code outside the fragment hierarchy, such as a data callback, can ask
     * whether the host activity is gone.
     */
    public boolean isHostActivityDestroyed()
    {
        return isActivityDestroyed();
    }

    public void invalidateSession()
    {
        onSessionInvalidated();
    }

    public ContinueWatchingAdapter getContinueWatchingAdapter()
    {
        return mContinueWatchingAdapter;
    }

    public RecyclerView getContinueWatchingRecyclerView()
    {
        return mContinueWatchingRecyclerView;
    }

    /**
     * The watchlist buttons only log; they change no state here.
     */
    @Override
    public void onContinueWatchingWatchlistRemoveButtonClicked(Video video)
    {
        Logger.log("onContinueWatchingWatchlistRemoveButtonClicked");
    }

    @Override
    public void onContinueWatchingWatchlistAddButtonClicked(Video video)
    {
        Logger.log("onContinueWatchingWatchlistAddButtonClicked");
    }

    /**
     * Fails fast with a ClassCastException naming the activity if the host does not implement the
     * listener, since the click handlers call it without a null check.
     */
    @Override
    public void onAttach(Activity activity)
    {
        Logger.log("onAttach");
        super.onAttach(activity);

        try {
            mHomeActivityContinueWatchingListener = (HomeContinueWatchingListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IHomeActivityContinueWatchingListener");
        }
    }

    /**
     * If the layout has no rv_continue_watching view, the adapter is never created, and
     * setContinueWatchingItems then does nothing.
     */
    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        Logger.info("onCreateDelegateView");
        View fragmentView = inflater.inflate(R.layout.fragment_home_tab_featuredpage_continue_watching, container, false);
        mHeaderTextView = fragmentView.findViewById(R.id.txt_continue_watching_header);
        mContinueWatchingRecyclerView = fragmentView.findViewById(R.id.rv_continue_watching);

        if (mContinueWatchingRecyclerView != null) {
            int spaceInPixels = getActivity().getResources().getDimensionPixelSize(R.dimen.shows_az_divider_space);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);

            // Add spacing for items in recyclerview
            mContinueWatchingRecyclerView.addItemDecoration(new ItemSpacingDecoration(0, spaceInPixels));

            // The adapter receives the header's current text, so the layout must contain the
            // header view whenever it contains the list; otherwise this line throws.
            mContinueWatchingAdapter = new ContinueWatchingAdapter(getActivity(), mHeaderTextView.getText().toString(), this);
            RecyclerView.ItemAnimator animator = mContinueWatchingRecyclerView.getItemAnimator();
            // Turning off change animations stops an item from cross-fading each time the adapter
            // rebinds it with new data.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
            }
            mContinueWatchingRecyclerView.setLayoutManager(llm);
            mContinueWatchingRecyclerView.setAdapter(mContinueWatchingAdapter);
        }
        return fragmentView;
    }

    /**
     * The adapter is cleared before the load is cancelled, so a result already in flight reaches
     * setContinueWatchingItems, finds a null adapter and is dropped.
     */
    @Override
    public void onDestroyView()
    {
        Logger.log("onDestroyView");
        mContinueWatchingRecyclerView = null;
        mContinueWatchingAdapter = null;
        doCancelLoad();
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        Logger.log("onDetach");
        super.onDetach();
        mHomeActivityContinueWatchingListener = null;
    }

    @Override
    public void onFragmentDataLoaded()
    {
        Logger.log("onFragmentDataLoaded");
        showContentView();
        setIsFragmentDataLoaded(true);
    }

    /**
     * If nothing has loaded yet, a new load starts even while the fragment is pausing.
     */
    @Override
    public void onPause()
    {
        Logger.log("onPause");
        super.onPause();

        if (!isFragmentDataLoaded()) {
            doLoadData();
        }
    }

    /**
     * Unlike onPause, this reloads on every resume, whether or not data was already loaded.
     */
    @Override
    public void onResume()
    {
        Logger.log("onResume");
        super.onResume();

        if (!isActivityDestroyed()) {
            doLoadData();
        }
    }

    /**
     * The field is nulled after cancel so that doLoadData always builds a fresh pagination and
     * does not restart a cancelled one.
     */
    public void doCancelLoad()
    {
        Logger.error("doCancelLoad");
        if (mContinueWatchingPagination != null) {
            mContinueWatchingPagination.cancel();
            mContinueWatchingPagination = null;
        }
    }

    public void showErrorView(ErrorType errorType, String message)
    {
        showAndTrackErrorView(errorType, message);
    }

    /**
     * doCancelLoad has just nulled the field, so the null check always passes and every call
     * creates and attaches a new pagination. If the activity is destroyed, the fragment is marked
     * loaded without fetching, so onPause will not retry.
     */
    @Override
    public void doLoadData()
    {
        Logger.log("doLoadData");
        doCancelLoad();
        if (!isActivityDestroyed()) {
            if (mContinueWatchingPagination == null) {
                mContinueWatchingPagination = new ContinueWatchingPagination(null, new ContinueWatchingDataCallback(this));
                PaginationUtils.attach(mContinueWatchingRecyclerView, mContinueWatchingPagination);
            }
            mContinueWatchingPagination.start();
        } else {
            onFragmentDataLoaded();
        }
    }

    @Override
    public void onContinueWatchingItemClicked(MyVideosItem item)
    {
        Logger.log("onContinueWatchingItemClicked");
        mHomeActivityContinueWatchingListener.onItemClicked(item);

        // Only items that wrap an IVideoContentModel are remembered as the last video clicked;
        // other item types are forwarded to the host but not recorded.
        if(item.getItem() instanceof IVideoContentModel) {
            setLastVideoClicked((IVideoContentModel) item.getItem());
        }
    }

    @Override
    public void onInfoButtonClicked(Video video)
    {
        Logger.log("onInfoButtonClicked");
        mHomeActivityContinueWatchingListener.onInfoButtonClicked(video);
    }

    /**
     * The raw list must hold IMediaContent elements; each one is wrapped in a MyVideosItem before
     * it goes to the adapter. For example, a first empty response clears the adapter, sets
     * reloadData and loads again; a second empty response only clears the adapter.
     */
    public void setContinueWatchingItems(List items)
    {
        if (mContinueWatchingAdapter != null && items != null) {

            //convert media content to MyVideosItems
            List<MyVideosItem> myItems = (List<MyVideosItem>) Stream
                    .of(items)
                    .map((Function<IMediaContent, MyVideosItem>) MyVideosItem::new)
                    .collect(Collectors.toList());

            mContinueWatchingAdapter.setItems(myItems);

            if (items.size() == 0 && !reloadData) {
                reloadData = true;
                doLoadData();
            }
        }
    }
}
