package app.ui.myvideos;

import android.view.View;

/**
 * The watchlist's edit button: enters edit mode, or leaves it and removes the selected items.
 */
public class EditClickListener implements View.OnClickListener {

    public final WatchlistFragment mFragment;

    public EditClickListener(WatchlistFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WatchlistFragment.toggleEditMode(mFragment);
    }
}
