/*
 * Loads editorial collections as whole page documents through fetchPage; it starts with no url, so
 * setNextUrl must come before start, or start reports an error.
 */
package app.components.data.pagination;

import android.content.Context;

import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.EditorialCollection;

/**
 * The further pages of an editorial collection.
 */
public class RecentPagination extends Pagination<EditorialCollection> {

    public RecentPagination(DataListener<EditorialCollection> listener) {
        super(null, listener);
    }

    @Override
    public void fetch(Context context, String url) {
        fetchPage(url, EditorialCollection.class);
    }
}
