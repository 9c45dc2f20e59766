/*
 * Fetches further pages of the featured section through the base fetchPage, reading each page
 * url's response as one Featured object.
 */
package app.ui.data.pagination;

import android.content.Context;

import app.components.data.pagination.Pagination;
import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.Featured;

/**
 * The further pages of the featured section.
 */
public class FeaturedPagination extends Pagination<Featured> {

    public FeaturedPagination(String url, DataListener<Featured> listener) {
        super(url, listener);
    }

    @Override
    public void fetch(Context context, String url) {
        fetchPage(url, Featured.class);
    }
}
