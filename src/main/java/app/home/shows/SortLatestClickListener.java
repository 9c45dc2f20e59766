package app.home.shows;

import android.view.View;

/**
 * The shows tab's Latest button: shows the latest shows.
 */
public class SortLatestClickListener implements View.OnClickListener {
    public final HomeTabShowsFragment fragment;

    public SortLatestClickListener(HomeTabShowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.post(new SortLatestClickRunnable(this));
    }
}
