/*
 * Pages through live streams by fetching each page URL with its own VideoRepository, which reports
 * back to this pagination. Cancelling stops the pagination and then the repository's requests.
 */
package app.mobile.client.common.api.pagination;

import android.content.Context;

import app.components.data.pagination.Pagination;
import app.content.fetch.VideoRepository;
import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.LiveStream;

/**
 * The live streams at a link, page by page.
 */
public class LinkPagination extends Pagination<LiveStream> {

    public final VideoRepository mVideoRepository = new VideoRepository();

    public LinkPagination(String href, DataListener<LiveStream> listener) {
        super(href, listener);
    }

    @Override
    public void fetch(Context context, String url) {
        // This pagination is the repository's callback, so each page comes back through the
        // Pagination base to its DataListener.
        mVideoRepository.getLiveStreamsByHref(context, url, this);
    }

    @Override
    public void cancel() {
        // The base cancel runs first, then the repository's pending requests are cancelled.
        super.cancel();
        mVideoRepository.cancelAll();
    }
}
