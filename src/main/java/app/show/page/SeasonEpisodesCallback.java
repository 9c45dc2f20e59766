/*
 * Handles each page of videos loaded for one season of the show. A first page, when the fragment
 * holds no episodes yet, becomes the fragment's whole episode list and refreshes the episode view;
 * later pages are appended. After an error on an empty list, the list is cleared and the view
 * refreshed; after an error once episodes are shown, the error is only logged. When no next page
 * exists, the episodes adapter stops paginating and drops its loading footer.
 */
package app.show.page;

import android.content.Context;

import app.player.contract.BaseCallback;

import app.api.error.SessionException;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Season;
import com.discovery.discoverygo.models.api.Video;

import java.util.List;

/**
 * Updates season episodes in the list.
 */
public class SeasonEpisodesCallback extends BaseCallback<Video> {
    private final ShowFragment fragment;
    /**
     * The season this request was made for, checked against the fragment's current season before
     * the episodes are passed on as that season's.
     */
    private final Season season;

    public SeasonEpisodesCallback(ShowFragment fragment, Season season) {
        this.fragment = fragment;
        this.season = season;
    }

    @Override
    public void onListLoaded(List<Video> seasonEpisodes) {
        List<Video> episodes = fragment.mEpisodes;
        // Null and empty both count as a first load: a fragment with 0 episodes takes
        // seasonEpisodes as its whole list.
        if (episodes == null || episodes.size() == 0) {
            fragment.mEpisodes = seasonEpisodes;

            // A response for a season other than the current one is still stored in mEpisodes but
            // is not passed to setSeasonEpisodes.
            if (ShowFragment.isCurrentSeason(fragment, season)) {
                ShowFragment.setSeasonEpisodes(fragment, fragment.mEpisodes);
            }

            ShowFragment.updateEpisodesView(fragment);
        } else {
            ShowFragment.appendEpisodes(fragment, seasonEpisodes);
        }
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
            if (videos == null || videos.size() == 0) {
                Logger.error(e);
                // After a failed first load, updateEpisodesView receives null rather than an empty
                // list.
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

        // Without an adapter there is no footer to remove, so nothing is posted.
        if (fragment.mEpisodesAdapter != null) {
            // Adapter updates run on the list's view thread
            fragment.mEpisodesRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.mEpisodesAdapter.disablePagination();
                    fragment.mEpisodesAdapter.removeLoadingFooter();
                }
            });
        }
    }
}
