/*
 * Runs the latest sort tab's action on the shows tab fragment reached through its listener. It
 * adds the latest list fragment the first time, then shows the latest container and hides the A–Z
 * one.
 */
package app.home.shows;

import android.view.View;

import app.util.Logger;

import com.discovery.velgo.R;

public class SortLatestClickRunnable implements Runnable {
    public final SortLatestClickListener listener;

    public SortLatestClickRunnable(SortLatestClickListener sortLatestClickListener) {
        this.listener = sortLatestClickListener;
    }

    @Override
    public void run() {
        Logger.debug(String.format("onClick(%s)", this.listener.fragment.getString(R.string.all_shows_sort_latest)));

        // Show recent
        if (this.listener.fragment.mHomeTabShowsRecentFragment == null) {
            this.listener.fragment.mHomeTabShowsRecentFragment = new HomeTabShowsRecentFragment();
            // The child is created only while the field is null, so repeat clicks keep the
            // existing list and its loaded shows.
            this.listener.fragment.getChildFragmentManager().beginTransaction().replace(this.listener.fragment.mShowsRecentContainer.getId(), this.listener.fragment.mHomeTabShowsRecentFragment).commit();
        }

        // Update containers
        this.listener.fragment.mShowsRecentContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the A–Z container's space and leaves its fragment in
        // place for the next switch back.
        this.listener.fragment.mShowsAtoZContainer.setVisibility(View.INVISIBLE);
    }
}
