/*
 * Shows featured items in a ViewPager with circle indicators, seeded from a Featured object passed
 * in the fragment arguments under BUNDLE_FEATURED. doLoadData shows the embedded items at once and
 * gives FeaturedPagination the next-page URL; FeaturedCallback later feeds more items through
 * updateFeaturedItems into updateAdapters. Auto-advance is a java.util.Timer that runs an
 * AutoAdvanceTask at a fixed rate, paired with an AutoAdvanceHandler. onResume starts it and
 * onPause stops it, and the items are kept in mFeaturedItems across a pause. onCreate must have
 * set mFeatured before a view is created or data loaded, since both read it without a null check.
 */
package app.home.tabs2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.adapters.FeaturedAdapter;
import app.adapters.pager.FeaturedPagerAdapter;
import app.ui.data.pagination.FeaturedPagination;
import app.components.data.pagination.Pagination;
import app.common.DeviceForm;
import app.errors.ErrorType;
import app.player.host.listeners.HomeFeaturedListener;
import app.player.callbacks.FeaturedCallbacks;
import app.player.callbacks.FragmentDataCallbacks;
import app.util.Logger;

import app.player.contract.ContentLoadable;

import com.discovery.discoverygo.models.api.Featured;
import com.discovery.discoverygo.models.api.FeaturedItem;
import com.discovery.velgo.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeaturedFragment extends BaseTabFragment implements FeaturedCallbacks, FragmentDataCallbacks, ContentLoadable
{
    public static final String BUNDLE_FEATURED = "featured";

    /**
     * In milliseconds: the first tick comes after 5 seconds and later ticks every 5 seconds.
     */
    public static final long AUTO_ADVANCE_TIMER_INTERVAL = 5000;
    /**
     * Indicators are shown only when the item count is above this, so with a value of 1 two or
     * more items show them.
     */
    public static final int MIN_FEATURED_ITEMS = 1;
    public String TAG = Logger.getTag(FeaturedFragment.class);
    public ViewPager mFeaturedViewPager;

    public Pagination mFeaturedPagination;

    public Featured mFeatured;
    /**
     * Set from mFeatured in doLoadData and captured from the adapters in onPause;
     * onFragmentDataLoaded checks it for emptiness.
     */
    public List<FeaturedItem> mFeaturedItems;

    public FeaturedAdapter mHomeFeaturedAdapter;
    public FeaturedPagerAdapter mFeaturedPagerAdapter;

    public Timer autoAdvanceTimer;
    public TimerTask autoAdvanceTimerTask;
    public Handler autoAdvanceHandler;

    public boolean autoAdvanceEnabled = true;

    public HomeFeaturedListener mHomeActivityFeaturedListener;

    public FeaturedPagerAdapter getFeaturedPagerAdapter()
    {
        return mFeaturedPagerAdapter;
    }

    /**
     * Creates the pagination lazily, so the getter never returns null, even after doCancelLoad has
     * cleared the field.
     */
    public Pagination getFeaturedPagination()
    {
        if (mFeaturedPagination == null) {
            mFeaturedPagination = new FeaturedPagination(null, new FeaturedCallback(this));
        }
        return mFeaturedPagination;
    }

    public FeaturedAdapter getHomeFeaturedAdapter()
    {
        return mHomeFeaturedAdapter;
    }

    public boolean isHostActivityDestroyed()
    {
        return isActivityDestroyed();
    }

    public ViewPager getFeaturedViewPager()
    {
        return mFeaturedViewPager;
    }

    public Handler getAutoAdvanceHandler()
    {
        return autoAdvanceHandler;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            mHomeActivityFeaturedListener = (HomeFeaturedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement IHomeActivityFeaturedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        Logger.info("onCreate");
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments, mFeatured stays null and the error view is shown; later steps that
        // read mFeatured depend on it having been set here.
        if (bundle == null) {
            showAndTrackErrorView(ErrorType.FEATURED_COLLECTION_ERROR, "No arguments provided to " + TAG);
            return;
        }

        mFeatured = bundle.getParcelable(BUNDLE_FEATURED);
        if (mFeatured == null) {
            showAndTrackErrorView(ErrorType.FEATURED_COLLECTION_ERROR, "Featured bundle is null");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.fragment_home_tab_featuredpage_featured, container, false);

        // Both branches build the pager the same way; they differ only in the view id looked up
        // and the page-change listener class attached. The indicator view is assumed to exist
        // whenever the pager does.
        if (getDeviceForm(getActivity()) == DeviceForm.Tablet) {
            mFeaturedViewPager = fragmentView.findViewById(R.id.rv_featured);
            if (mFeaturedViewPager != null) {
                mFeaturedPagerAdapter = new FeaturedPagerAdapter(getChildFragmentManager());
                mFeaturedViewPager.setAdapter(mFeaturedPagerAdapter);

                CirclePageIndicator indicators = fragmentView.findViewById(R.id.indicator_circles);
                // Visibility is set before the indicator is bound. This method only ever makes it
                // visible, so a layout default of hidden stays hidden when there are too few
                // items.
                updateIndicatorVisibility(indicators);

                indicators.setViewPager(mFeaturedViewPager);
                mFeaturedViewPager.addOnPageChangeListener(new TabletPageChangeListener(this));
            }
        } else {
            mFeaturedViewPager = fragmentView.findViewById(R.id.vp_featured);
            if (mFeaturedViewPager != null) {
                mFeaturedPagerAdapter = new FeaturedPagerAdapter(getChildFragmentManager());
                mFeaturedViewPager.setAdapter(mFeaturedPagerAdapter);

                CirclePageIndicator indicators = fragmentView.findViewById(R.id.indicator_circles);
                updateIndicatorVisibility(indicators);

                indicators.setViewPager(mFeaturedViewPager);
                mFeaturedViewPager.addOnPageChangeListener(new PhonePageChangeListener(this));
            }
        }

        return fragmentView;
    }

    @Override
    public void onDestroyView()
    {
        Logger.info("onDestroyView");
        mFeaturedViewPager = null;
        mHomeFeaturedAdapter = null;
        mFeaturedPagerAdapter = null;
        doCancelLoad();
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        Logger.info("onDetach");
        super.onDetach();
        mHomeActivityFeaturedListener = null;
    }

    @Override
    public void onFragmentDataLoaded()
    {
        Logger.info("onFragmentDataLoaded");
        // An empty or missing list leaves the loaded flag false, so the next onResume tries
        // doLoadData again.
        if (mFeaturedItems == null || mFeaturedItems.size() == 0) {
            showAndTrackErrorView(ErrorType.FEATURED_COLLECTION_ERROR, "Featured items is null or empty");
            return;
        }

        if (mFeaturedViewPager != null)
            mFeaturedViewPager.setCurrentItem(0, true);

        showContentView();
        setIsFragmentDataLoaded(true);
    }

    @Override
    public void onPause()
    {
        Logger.info("onPause");
        super.onPause();

        // An unfinished load is cancelled. For a finished one, the items are captured from the
        // home adapter first, or from the pager adapter if that is the only one present.
        if (!isFragmentDataLoaded()) {
            doCancelLoad();
        } else {
            // Save items
            if (mHomeFeaturedAdapter != null) {
                mFeaturedItems = mHomeFeaturedAdapter.getItems();
            } else if (mFeaturedPagerAdapter != null) {
                mFeaturedItems = mFeaturedPagerAdapter.getItems();
            }
        }
        // The timer is stopped so it does not keep firing while the fragment is paused.
        if (autoAdvanceEnabled) {
            stopAutoAdvance();
        }
    }

    @Override
    public void onResume()
    {
        Logger.info("onResume");
        super.onResume();

        if (!isFragmentDataLoaded()) {
            doLoadData();
        }
        // Resuming restarts the timer from zero, so the first advance comes a full interval after
        // the fragment returns.
        if (autoAdvanceEnabled) {
            startAutoAdvance();
        }
    }

    public void doCancelLoad()
    {
        Logger.error("doCancelLoad");
        if (mFeaturedPagination != null) {
            mFeaturedPagination.cancel();
            mFeaturedPagination = null;
        }
    }

    public final void stopAutoAdvance()
    {
        if (autoAdvanceHandler != null) {
            // A null token removes every pending callback and message from the handler, so nothing
            // queued by an earlier tick runs after the stop.
            autoAdvanceHandler.removeCallbacksAndMessages(null);
            autoAdvanceHandler = null;
        }
        if (autoAdvanceTimerTask != null) {
            autoAdvanceTimerTask.cancel();
            autoAdvanceTimerTask = null;
        }
        if (autoAdvanceTimer != null) {
            autoAdvanceTimer.cancel();
            autoAdvanceTimer = null;
        }
    }

    /**
     * Stopping first keeps repeated starts from stacking timers. Each start makes a fresh Timer,
     * because a cancelled Timer cannot schedule again.
     */
    public final void startAutoAdvance()
    {
        stopAutoAdvance();
        autoAdvanceHandler = new AutoAdvanceHandler(this);
        autoAdvanceTimerTask = new AutoAdvanceTask(this);
        autoAdvanceTimer = new Timer();
        autoAdvanceTimer.scheduleAtFixedRate(autoAdvanceTimerTask, AUTO_ADVANCE_TIMER_INTERVAL, AUTO_ADVANCE_TIMER_INTERVAL);
    }

    public void updateFeaturedItems(List<FeaturedItem> items)
    {
        updateAdapters(items);
    }

    @Override
    public void doLoadData()
    {
        Logger.info("doLoadData");
        // The cancel nulls the field, so the check below always builds a new pagination seeded
        // with the embedded next URL. The embedded items are shown, and the fragment is marked
        // loaded in the same call.
        doCancelLoad();

        mFeaturedItems = mFeatured.getItems();
        if (mHomeFeaturedAdapter != null) {
            mHomeFeaturedAdapter.clear();
        }

        if (mFeaturedPagination == null) {
            mFeaturedPagination = new FeaturedPagination(null, new FeaturedCallback(this));
        }

        mFeaturedPagination.setNextUrl(mFeatured.getEmbedPagination().getNext());
        updateAdapters(mFeaturedItems);
        onFragmentDataLoaded();
    }

    public void showErrorView(ErrorType errorType, String message)
    {
        showAndTrackErrorView(errorType, message);
    }

    @Override
    public void onFeaturedItemClicked(FeaturedItem featuredItem)
    {
        mHomeActivityFeaturedListener.onFeaturedItemClicked(featuredItem);
    }

    public final void updateAdapters(List<FeaturedItem> items)
    {
        // A null or empty list is ignored, so the adapters keep the items they already have and
        // are never cleared here.
        if (items != null && items.size() > 0) {
            if (mHomeFeaturedAdapter != null) {
                mHomeFeaturedAdapter.setItems(items);
            }
            if (mFeaturedPagerAdapter != null) {
                mFeaturedPagerAdapter.setItems(items);
            }
        }
    }

    public void setAutoAdvanceEnabled(boolean autoAdvance)
    {
        // Acts only when the value changes; for example, calling false twice stops the timer once,
        // and the second call does nothing.
        if (autoAdvanceEnabled != autoAdvance) {
            autoAdvanceEnabled = autoAdvance;
            if (autoAdvanceEnabled) {
                startAutoAdvance();
            } else {
                stopAutoAdvance();
            }
        }
    }

    public final void updateIndicatorVisibility(CirclePageIndicator indicators)
    {
        // Counts the items from the original Featured argument, not the adapters, so pages loaded
        // later do not change whether the indicators show.
        if (mFeatured.getItems() != null && mFeatured.getItems().size() > MIN_FEATURED_ITEMS) {
            indicators.setVisibility(View.VISIBLE);
        }
    }
}
