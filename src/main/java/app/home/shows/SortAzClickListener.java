package app.home.shows;

import android.view.View;

/**
 * The shows tab's A-Z button: shows the A-Z list.
 */
public class SortAzClickListener implements View.OnClickListener {
    public final HomeTabShowsFragment fragment;

    public SortAzClickListener(HomeTabShowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.post(new SortAzClickRunnable(this));
    }
}
