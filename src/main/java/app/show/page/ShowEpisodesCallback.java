/*
 * Handles each page of the show's latest episodes, adding the items both to the fragment's
 * latest-episodes model and to its episode list. Errors are handled as in the season callback:
 * session errors go to the fragment, an empty list is cleared and the view refreshed, and a filled
 * list only logs the error. When no next page exists, the adapter's pagination and loading footer
 * are removed directly on the calling thread.
 */
package app.show.page;

import android.content.Context;

import app.player.contract.BaseCallback;

import app.api.error.SessionException;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Video;

import java.util.List;

/**
 * Updates show latest episodes.
 */
public class ShowEpisodesCallback extends BaseCallback<Video> {
    private final ShowFragment fragment;

    public ShowEpisodesCallback(ShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Video> episodes) {
        fragment.mLatestEpisodes.addItems(episodes);

        ShowFragment.appendEpisodes(fragment, episodes);
    }

    @Override
    public Context getContext() {
        return fragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof SessionException) {
            fragment.onSessionInvalidated();
        } else {
            List<Video> videos = fragment.mEpisodes;
            // Null and empty both mean nothing is shown yet, so only then is the view refreshed.
            if (videos == null || videos.size() == 0) {
                Logger.error(e);
                fragment.mEpisodes = null;
                ShowFragment.updateEpisodesView(fragment);
            } else {
                Logger.error(e);
            }
        }
    }

    @Override
    public void onNoNextUrl() {
        super.onNoNextUrl();

        if (fragment.mEpisodesAdapter != null) {
            fragment.mEpisodesAdapter.disablePagination();
            fragment.mEpisodesAdapter.removeLoadingFooter();
        }
    }
}
