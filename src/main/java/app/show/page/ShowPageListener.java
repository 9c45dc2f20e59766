/*
 * The host hears of a chosen episode or a more-shows href.
 */
package app.show.page;

import com.discovery.discoverygo.models.api.Video;

/**
 * The show page's host.
 */
public interface ShowPageListener {

    void onEpisodeSelected(Video episode);

    void onMoreShowsSelected(String moreShowsHref);
}
