/*
 * Loads shows one page url at a time through a ShowManager, passing this pagination in as the
 * receiver of each page.
 */
package app.shows.core.common.network.paging;

import android.content.Context;

import app.components.data.pagination.Pagination;
import app.content.fetch.ShowManager;
import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.Show;

/**
 * The shows at an href, page by page.
 */
public class HrefPagination extends Pagination<Show> {

    public final ShowManager mShowManager = new ShowManager();

    public HrefPagination(String href, DataListener<Show> listener) {
        super(href, listener);
    }

    @Override
    public void fetch(Context context, String url) {
        mShowManager.getShowsByHref(context, url, this);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The ShowManager belongs to this instance alone, so cancelAll here goes only to this
        // pagination's manager.
        mShowManager.cancelAll();
    }
}
