/*
 * Fetches pages of shows like a show through the base fetchPage, reading each page url's response
 * whole as one Moreshows object rather than as a list of shows.
 */
package app.shows.ui;

import android.content.Context;

import app.components.data.pagination.Pagination;
import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.Moreshows;

/**
 * Shows like a show, page by page, each page whole.
 */
public class MoreShowsPagination extends Pagination<Moreshows> {

    public MoreShowsPagination(String href, DataListener<Moreshows> listener) {
        super(href, listener);
    }

    @Override
    public void fetch(Context context, String url) {
        fetchPage(url, Moreshows.class);
    }
}
