/*
 * Runs the A–Z sort tab's action on the shows tab fragment reached through its listener. It adds
 * the A–Z list fragment the first time, then shows the A–Z container and hides the latest one. It
 * returns early when that fragment has no activity or is not added, since getString and the child
 * fragment manager need an attached fragment.
 */
package app.home.shows;

import android.view.View;

import app.util.Logger;

import com.discovery.velgo.R;

public class SortAzClickRunnable implements Runnable {
    public final SortAzClickListener listener;

    public SortAzClickRunnable(SortAzClickListener sortAzClickListener) {
        this.listener = sortAzClickListener;
    }

    @Override
    public void run() {
        if (this.listener.fragment.getActivity() == null || !this.listener.fragment.isAdded()) {
            return;
        }

        Logger.debug(String.format("onClick(%s)", this.listener.fragment.getString(R.string.all_shows_sort_az)));

        // Show list
        if (this.listener.fragment.mHomeTabShowsAtoZFragment == null) {
            this.listener.fragment.mHomeTabShowsAtoZFragment = new HomeTabShowsAtoZFragment();
            // replace puts the new list into the A–Z container, and later clicks reuse it while
            // the field is non-null.
            this.listener.fragment.getChildFragmentManager().beginTransaction().replace(this.listener.fragment.mShowsAtoZContainer.getId(), this.listener.fragment.mHomeTabShowsAtoZFragment).commit();
        }

        // Update containers
        this.listener.fragment.mShowsAtoZContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden container's layout space and leaves its
        // fragment in place.
        this.listener.fragment.mShowsRecentContainer.setVisibility(View.INVISIBLE);
    }
}
