package app.shows.ui;

import android.view.View;

import com.discovery.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;

/**
 * The list's name and description fade as its video panel slides over them.
 */
public class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final CuratedlistFragment fragment;

    public PanelSlideListener(CuratedlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (CuratedlistFragment.getShowMetadataContainer(fragment) != null) {
            CuratedlistFragment.getShowMetadataContainer(fragment).setAlpha(1 - slideOffset);
        }
    }
}
