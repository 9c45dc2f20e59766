/*
 * Hosts the show page, which gets its href from the launch under the fragment's show href key. An
 * episode picked on the page opens the on-demand player with a view model wrapping that episode.
 * The more-shows link opens the more-shows screen at its href.
 */
package com.discovery.discoverygo.activities;

import android.os.Bundle;

import app.show.page.ShowFragment;
import app.show.page.ShowPageListener;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * A show's page.
 */
public class ShowActivity extends BaseActivity implements ShowPageListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, new ShowFragment(), ShowFragment.BUNDLE_SHOW_HREF);
    }

    @Override
    public void onEpisodeSelected(Video episode) {
        gotoVideoPlayerPage(new VodVideoPlayerViewModel(episode));
    }

    @Override
    public void onMoreShowsSelected(String moreShowsHref) {
        open(this, MoreShowsActivity.class, moreShowsHref);
    }
}
