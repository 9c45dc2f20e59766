/*
 * Loads a show's videos one page url at a time through a ShowManager, handing this pagination to
 * it as the receiver of each page.
 */
package app.show.page;

import android.content.Context;

import app.components.data.pagination.Pagination;
import app.content.fetch.ShowManager;
import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.Video;

/**
 * The videos at an href (a show's episodes), page by page.
 */
public class VideosPagination extends Pagination<Video> {

    public final ShowManager mShowManager = new ShowManager();

    public VideosPagination(String href, DataListener<Video> listener) {
        super(href, listener);
    }

    @Override
    public void fetch(Context context, String url) {
        mShowManager.getVideosByHref(context, url, this);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Each instance creates its own ShowManager, so this cancelAll goes to that manager alone,
        // after the base cancel.
        mShowManager.cancelAll();
    }
}
