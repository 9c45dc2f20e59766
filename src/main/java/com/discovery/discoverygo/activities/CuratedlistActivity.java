/*
 * Hosts a CuratedlistFragment, which is given the opening href as curatedlist_href, and titles the
 * screen with the list's name once the fragment reports it. Only Show items open a page; other
 * item types, video actions and video menus do nothing here.
 */
package com.discovery.discoverygo.activities;

import android.os.Bundle;

import app.player.activity.CuratedlistActivityListener;
import app.shows.ui.CuratedlistFragment;

import com.discovery.discoverygo.models.api.Curatedlist;
import com.discovery.discoverygo.models.api.CuratedlistItem;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * A curated list, under its name.
 */
public class CuratedlistActivity extends BaseActivity implements CuratedlistActivityListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostFragment adds the fragment only on a fresh start; after recreation, the fragment
        // manager brings back the saved one.
        hostFragment(savedInstanceState, new CuratedlistFragment(), "curatedlist_href");
    }

    @Override
    public void onItemClicked(CuratedlistItem item) {
        // Items that are not a Show are ignored.
        if (item.getItem() instanceof Show) {
            gotoShowPage((Show) item.getItem());
        }
    }

    @Override
    public void onVideoSelected(Video video) {
        // A picked video is wrapped in a VodVideoPlayerViewModel for gotoVideoPlayerPage.
        gotoVideoPlayerPage(new VodVideoPlayerViewModel(video));
    }

    @Override
    public void onVideoAction(Video video) {
    }

    @Override
    public void onVideoMenu(Video video) {
    }

    @Override
    public void onCuratedlistReady(Curatedlist curatedlist) {
        setTitle(curatedlist.getName());
    }
}
