/*
 * Hosts the home screen's shows tab, a bar with two sort tabs above two stacked containers: one
 * for an A–Z list and one for a latest list. onCreate reads which tab to open from the arguments.
 * onCreateDelegateView finds the views and pads the content below the action bar, and
 * onViewCreated wires each tab to a sort listener and selects the starting tab. The child list
 * fragments are made on demand by the sort runnables, which read and write this fragment's public
 * container and child fields directly. loadData drops both children and re-selects the current
 * tab, and onResume calls it only while the data-loaded flag is false.
 */
package app.home.shows;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.errors.ErrorType;
import app.home.tabs.HomeBaseFragment;
import app.util.Logger;
import app.util.ThemeUtils;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.controls.views.ButtonTabGroup;
import com.discovery.velgo.R;

public class HomeTabShowsFragment
        extends HomeBaseFragment {

    public String      TAG                 = Logger.getTag(HomeTabShowsFragment.class);
    /**
     * Argument key for the starting tab index; onCreate accepts only 0 or 1, and a missing key
     * reads as 0.
     */
    public static String BUNDLE_ALL_SHOWS_TAB = "all_shows_tab";

    // Member variables
    public int                         mAllShowsTabIndex;
    public FrameLayout                 mShowsAtoZContainer;
    public FrameLayout                 mShowsRecentContainer;
    public ButtonTabGroup              mButtonTabGroup;
    /**
     * Child list fragments, null until a sort runnable creates one; the runnables make a new one
     * only when the field is null, so loadData and onDestroyView clear them to force a fresh
     * child.
     */
    public HomeTabShowsAtoZFragment mHomeTabShowsAtoZFragment;
    public HomeTabShowsRecentFragment mHomeTabShowsRecentFragment;

    // *********************************************************************************************
    // * Fragment LifeCycle
    // *********************************************************************************************

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate");
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            // Without arguments there is no tab to open, so the error view is shown and the tab
            // index stays at its default of 0.
            showAndTrackErrorView(ErrorType.SHOWS_ERROR, "No arguments provided to " + TAG);
            return;
        }

        // Get the all shows tab we were opened on
        mAllShowsTabIndex = args.getInt(BUNDLE_ALL_SHOWS_TAB);

        // Validate the tab index
        if (mAllShowsTabIndex != 0 &&
                mAllShowsTabIndex != 1) {
            // Only the error view is shown: the invalid index, for example 2, is kept and still
            // passed to selectTab in onViewCreated.
            showAndTrackErrorView(ErrorType.SHOWS_ERROR, "All shows tab in bundles is invalid");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View delegateView;

        // Set the content view
        delegateView = inflater.inflate(R.layout.fragment_home_shows, container, false);

        // Layout
        final LinearLayout layoutContainer = (LinearLayout) delegateView.findViewById(R.id.btg_shows_type_container);

        // Background colour for the tab container
        layoutContainer.setBackgroundColor(ThemeUtils.getBackgroundColor());

        // Apply elevation on API 21+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, so older devices get the bar without
            // elevation.
            layoutContainer.setElevation(mDefaultElevation);
        }

        // Button tab group
        mButtonTabGroup = (ButtonTabGroup) delegateView.findViewById(R.id.btg_shows_type);

        // Content containers
        mShowsAtoZContainer = (FrameLayout) delegateView.findViewById(R.id.container_shows_atoz);
        mShowsRecentContainer = (FrameLayout) delegateView.findViewById(R.id.container_shows_recent);

        // Set content padding dimensions
        TypedArray styledAttributes = getActivity().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        // The attribute is read from the activity's theme in pixels; if the theme lacks it, the
        // default 0 gives no top padding.
        float  actionBarSize = styledAttributes.getDimension(0, 0);
        // TypedArray instances are pooled, so this one is recycled as soon as the value is read.
        styledAttributes.recycle();
        // Shifts the tab bar and both containers down by the action bar height.
        delegateView.setPadding(0, (int) actionBarSize, 0, 0);

        // Return the fragment delegate view for addition to the required location
        return delegateView;
    }

    // *********************************************************************************************
    // * Fragment LifeCycle
    // *********************************************************************************************

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView");
        // The containers go with the view; the child fields are cleared too, so after the view is
        // made again the runnables add new children to the new containers.
        mShowsAtoZContainer = null;
        mShowsRecentContainer = null;
        mHomeTabShowsAtoZFragment = null;
        mHomeTabShowsRecentFragment = null;

        super.onDestroyView();
    }

    // *********************************************************************************************
    // * Fragment Pager LifeCycle
    // *********************************************************************************************

    @Override
    public void onPause() {
        Logger.debug("onPause");
        super.onPause();
        // Only an unfinished load is cancelled, and cancelLoad only logs here.
        if (!isFragmentDataLoaded()) {
            cancelLoad();
        }
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        super.onResume();
        if (!isFragmentDataLoaded()) {
            // loadData sets the flag true at its end, so once it has run, later resumes skip it.
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set up the sort tabs
        mButtonTabGroup.setTabs(
            new Pair<>(getString(R.string.all_shows_sort_az), new SortAzClickListener(this)),
            new Pair<>(getString(R.string.all_shows_sort_latest), new SortLatestClickListener(this))
        );

        // Select the tab we were opened on
        if (mButtonTabGroup != null) {
            // Selects the starting tab read in onCreate, counted in the order the tabs were passed
            // to setTabs.
            mButtonTabGroup.selectTab(mAllShowsTabIndex);
        }
    }

    // *********************************************************************************************
    // * HomeBaseFragment Methods
    // *********************************************************************************************

    @Override
    public String getTitle() {
        // Read through the application instance, so it does not need this fragment to be attached.
        return DiscoveryApplication.mInstance.getString(R.string.home_tab_shows);
    }

    // *********************************************************************************************
    // * doLoadData
    // *********************************************************************************************

    public void cancelLoad() {
        Logger.verbose("doCancelLoad");
    }

    @Override
    public void loadData() {
        Logger.debug("doLoadData");

        cancelLoad();

        // Guard
        if (isActivityDestroyed()) {
            // Nothing is touched once the activity is gone, and the loaded flag stays false.
            return;
        }

        // Remove the old fragments from the container
        if (mHomeTabShowsAtoZFragment != null) {
            // commitAllowingStateLoss lets the removal run even after the host's state is saved,
            // at the cost of the removal being lost if that saved state is restored.
            getChildFragmentManager().beginTransaction().remove(mHomeTabShowsAtoZFragment).commitAllowingStateLoss();
            mHomeTabShowsAtoZFragment = null;
        }

        // Remove the old fragments from the container
        if (mHomeTabShowsRecentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mHomeTabShowsRecentFragment).commitAllowingStateLoss();
            mHomeTabShowsRecentFragment = null;
        }

        // Re-select the current tab
        if (mButtonTabGroup != null) {
            // Both child fields are now null, so if selecting the tab runs its sort runnable, that
            // runnable adds a new child fragment for the chosen list.
            mButtonTabGroup.selectTab(mButtonTabGroup.getSelectedTab());
        }

        // Show the view
        showContentView();
        // Set even though the children load their own data; it keeps onResume from calling
        // loadData again.
        setIsFragmentDataLoaded(true);
    }

}
