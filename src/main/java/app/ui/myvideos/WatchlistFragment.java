/*
 * Watchlist version of the video list: it supplies the watchlist type and layout, a pagination
 * that loads more pages as the list scrolls, and a showItems that drops show-like entries. An Edit
 * button switches the adapter in and out of edit mode. Leaving edit mode removes the selected
 * items through ContinueWatchingManager, updates the list and shows a toast with the count
 * removed.
 */
package app.ui.myvideos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.core.ServiceLocator;
import app.core.common.rx.Scheduler;
import app.components.data.pagination.Pagination;
import app.core.mobile.components.lists.pagination.ScrollPagination;
import app.core.mobile.listeners.myvideos.MyVideosFragmentListener;
import app.core.mobile.managers.continuewatching.ContinueWatchingManager;
import app.util.Logger;
import app.util.ThemeUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.discovery.discoverygo.models.myvideos.MyVideosItem;
import com.discovery.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.discovery.models.enums.TypeEnum;
import com.discovery.models.interfaces.api.IMediaContent;
import com.discovery.velgo.R;

import java.util.Collection;
import java.util.List;

public class WatchlistFragment extends AbstractMyVideosFragment {
    public Button mEditButton;

    public static WatchlistFragment newInstance(MyVideosFragmentListener listener){
        WatchlistFragment fragment = new WatchlistFragment();

        // The scheduler is used by toggleEditMode to run the removal on the io thread and handle
        // its result on the main thread.
        fragment.mScheduler = ServiceLocator.get(Scheduler.class);

        fragment.setMyVideosFragmentListener(listener);

        return fragment;
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View resultView = super.onCreateDelegateView(inflater, container, savedInstanceState);

        mEditButton = resultView.findViewById(R.id.btn_edit);
        mEditButton.setTextColor(ThemeUtils.getThemeColor());
        mEditButton.setOnClickListener(new EditClickListener(this));

        return resultView;
    }

    @Override
    public MyVideosTypeEnum getMyVideosType() {
        return MyVideosTypeEnum.WATCHLIST;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_watchlist;
    }

    @Override
    public Pagination getPagination() {
        // An existing pagination is reused, but it is still marked as loading so reloadData can
        // tell a load is in progress.
        if (mMyItemsPagination != null) {
            markLoading();
            return mMyItemsPagination;
        }

        // A new pagination is tied to the list's scroll events through the listener added on the
        // next line.
        mMyItemsPagination = new ScrollPagination(null, createPageCallback());
        mVideoRecyclerView.addOnScrollListener(mMyItemsPagination.createScrollListener(mVideoRecyclerView.getLayoutManager()));
        markLoading();

        return mMyItemsPagination;
    }

    @Override
    public void showItems(List<IMediaContent> items) {
        showContentView();
        // With no adapter (view destroyed) or no items, only the empty or list state is updated.
        if (mMyVideosVideoAdapter == null || items == null) {
            updateEmptyState();
            return;
        }

        // Clearing first makes each call replace the list instead of appending to it; for example,
        // 5 incoming items with 2 shows among them leave 3 rows.
        mMyVideosVideoAdapter.clear();

        // Shows, series and specials are left out of the watchlist
        List<MyVideosItem> myVideos = Stream.of(items).map(MyVideosItem::new).filter(item ->
                        item.getTypeEnum() != TypeEnum.SHOW && item.getTypeEnum() != TypeEnum.SERIES && item.getTypeEnum() != TypeEnum.SPECIAL)
                .collect(Collectors.toList());
        mMyVideosVideoAdapter.addItems(myVideos);
        updateEmptyState();
    }

    public static void toggleEditMode(WatchlistFragment fragment) {
        // The current mode is read from the button text. If it shows the edit string, edit mode
        // starts and the button switches to the done string; otherwise edit mode ends.
        if (fragment.mEditButton.getText().equals(fragment.getResources().getString(R.string.edit))) {
            fragment.mEditButton.setText(fragment.getResources().getString(R.string.done));
            fragment.mMyVideosFragmentListener.onEditModeChanged(true);
            fragment.mMyVideosVideoAdapter.setEditMode(true);
        } else {
            fragment.mEditButton.setText(fragment.getResources().getString(R.string.edit));
            fragment.mMyVideosFragmentListener.onEditModeChanged(false);
            fragment.mMyVideosVideoAdapter.setEditMode(false);

            // Removal runs on the io scheduler, and its result is handled on the main thread; a
            // failed removal is logged and leaves the list as it is.
            final Collection<MyVideosItem> items = fragment.mMyVideosVideoAdapter.getSelectedItems();
            ContinueWatchingManager.getInstance()
                    .removeItems(items)
                    .subscribeOn(fragment.mScheduler.io())
                    .observeOn(fragment.mScheduler.mainThread())
                    .subscribe(result -> {
                        // Once the user has left the screen its view and adapter are gone, so the
                        // result, whose removal is done, is not shown.
                        if (fragment.mMyVideosVideoAdapter == null) {
                            return;
                        }
                        // The adapter's remaining items become its new data set, so the removed
                        // rows go away from the list.
                        List<MyVideosItem> dataSet = fragment.mMyVideosVideoAdapter.getRemainingItems();
                        fragment.mMyVideosVideoAdapter.setItems(dataSet);

                        String[] strings = new String[]{fragment.getString(R.string.items_removed),
                                fragment.getString(R.string.items_singular), fragment.getString(R.string.items_plural)};
                        // The format gives the count, then the singular or plural word, then the
                        // removed text; 3 items use items_plural and 1 item uses items_singular.
                        String value = "%d %s " + strings[0];

                        fragment.updateEmptyState();
                        Toast.makeText(fragment.getActivity(),
                                String.format(value, items.size(), items.size() == 1 ? strings[1] : strings[2]),
                                Toast.LENGTH_SHORT).show();
                    }, Logger::error);
        }
    }
}
