/*
 * Spreads the parsed show page into fragment state: the show, more shows, seasons, preview and
 * latest episodes. It picks the requested season by id and starts the latest-episodes load from
 * the embedded pagination's next link. Last, it requests clip categories with a CategoriesCallback
 * that reaches the fragment through this object. Cancel and error hide progress, and errors go
 * either to session handling or to the shows error view.
 */
package app.show.page;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Season;
import com.discovery.discoverygo.models.api.SeasonEpisode;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.api.parsers.pages.ShowPageParser;

import app.task.cancel.Callback;

/**
 * Called when show page request is finished.
 */
public class ShowPageCallback implements Callback<ShowPageParser> {
    /**
     * Package-visible so CategoriesCallback can reach the fragment through this callback.
     */
    final ShowFragment fragment;

    public ShowPageCallback(ShowFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param showPage parsed page containing show
     */
    @Override
    public void onSuccess(ShowPageParser showPage) {
        ShowFragment.hideProgress(fragment);
        Logger.info("onSuccess");

        fragment.mShow = showPage.getShow();
        fragment.mMoreshows = showPage.getMoreshows();

        // Seasons
        fragment.mSeasons = showPage.getAllSeasons();
        // Seasons are matched by id. If no season was requested, or none matches, mCurrentSeason
        // keeps whatever value it already had.
        if (ShowFragment.getRequestedSeasonId(fragment) != null && fragment.mSeasons != null) {

            for (Season i : fragment.mSeasons) {
                if (ShowFragment.getRequestedSeasonId(fragment).equals(i.getId())) {
                    fragment.mCurrentSeason = i;
                    // Stops at the first season with a matching id, so any later season with the
                    // same id is ignored.
                    break;
                }
            }
        }

        // First Episode Preview
        fragment.mPreview = showPage.getPreview();

        // Latest Episodes
        fragment.mLatestEpisodes = showPage.getEpisodes();

        // Only when the page carries latest episodes are they kept, with the embedded pagination's
        // next link for the pages after them; without a pagination there is none.
        if (fragment.mLatestEpisodes != null) {
            SeasonEpisode episodes = fragment.mLatestEpisodes;

            ShowFragment.loadLatestEpisodes(fragment, ShowFragment.buildPaginatedUrl(
                fragment,
                episodes.getEmbedPagination() == null ? null : episodes.getEmbedPagination()
                    .getNext()));
        }

        // Categories are requested last, using the CLIPS_CATEGORIES link of the show stored above.
        ShowFragment.getShowLoader(fragment)
            .getShowPageCategories(fragment.getActivity(),
               fragment.mShow.getLinksHref(RelEnum.CLIPS_CATEGORIES),
               new CategoriesCallback(this));
    }

    @Override
    public void onCancelled() {
        ShowFragment.hideProgress(fragment);
        Logger.warn("onCancelled");
    }

    @Override
    public void onError(Exception e) {
        ShowFragment.hideProgress(fragment);
        Logger.error(e);

        if (e instanceof SessionException) {
            fragment.onSessionInvalidated();
        } else {
            fragment.showAndTrackErrorView(ErrorType.SHOWS_ERROR, e.getMessage());
        }
    }
}
