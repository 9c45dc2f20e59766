package app.home.shows;

import android.view.View;

/**
 * The shows tab's A-Z button: shows the A-Z list.
 */
public class VideoPlayerFragment implements View.OnClickListener {
    public final HomeTabShowsFragment fragment;

    public VideoPlayerFragment(HomeTabShowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.post(new SortAzClickRunnable(this));
    }
}
