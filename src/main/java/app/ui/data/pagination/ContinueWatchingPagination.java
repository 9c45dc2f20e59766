/*
 * Delivers the content that ContinueWatchingManager's repository holds as a single page, without a
 * network fetch and without using the url.
 */
package app.ui.data.pagination;

import android.content.Context;

import app.components.data.pagination.Pagination;
import app.core.mobile.managers.continuewatching.ContinueWatchingManager;
import app.player.contract.DataListener;

import com.discovery.models.interfaces.api.IMediaContent;

/**
 * The continue-watching items that ContinueWatchingManager holds, as one page.
 */
public class ContinueWatchingPagination extends Pagination<IMediaContent> {

    public ContinueWatchingPagination(String url, DataListener<IMediaContent> listener) {
        super(url, listener);
    }

    @Override
    public void start() {
        // Nothing is delivered once cancelled or when the listener gives a null context; otherwise
        // the whole list goes out, then onNoNextUrl ends paging.
        if (!mCancelled && mListener.getContext() != null) {
            mListener.onListLoaded(ContinueWatchingManager.getRepository().getContent());
            mListener.onNoNextUrl();
        }
    }

    @Override
    public void fetch(Context context, String url) {
        start();
    }
}
