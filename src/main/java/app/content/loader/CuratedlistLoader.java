/*
 * Pages through curated lists by handing each page URL and the Curatedlist type to Pagination's
 * fetchPage, which does the request and delivery.
 */
package app.content.loader;

import android.content.Context;

import app.components.data.pagination.Pagination;
import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.Curatedlist;

/**
 * A curated list, page by page, each page whole.
 */
public class CuratedlistLoader extends Pagination<Curatedlist> {

    public CuratedlistLoader(String href, DataListener<Curatedlist> listener) {
        super(href, listener);
    }

    @Override
    public void fetch(Context context, String url) {
        fetchPage(url, Curatedlist.class);
    }
}
