package app.components.data.pagination;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.RequestTracker;
import app.client.core.net.api.model.Response;
import app.network.Request;
import app.player.contract.DataListener;
import app.task.cancel.Callback;

import com.discovery.discoverygo.models.api.EmbedPagination;
import com.discovery.discoverygo.models.api.interfaces.IPagedModel;

import java.util.List;

/**
 * Loads a list page by page: each page's items (or a page document whole) go to the listener, and
 * its next link is the page that loadNextPage (or scrolling to the end of an attached list) loads.
 *
 * @param <T> - The type of an item
 */
public abstract class Pagination<T> implements Callback<Response<List<T>>> {

    public final DataListener<T> mListener;
    public String mNextUrl;
    public boolean mLoading;
    public boolean mCancelled;

    public Pagination(String url, DataListener<T> listener) {
        mNextUrl = url;
        mListener = listener;
    }

    /**
     * Loads the page at the url; its outcome comes back to this pagination as a Callback.
     */
    public abstract void fetch(Context context, String url);

    /**
     * Loads the first page; without one, the listener hears an error.
     */
    public void start() {
        if (mNextUrl == null) {
            mListener.onError(new Exception("No page to load"));
        } else {
            loadPage(mNextUrl);
        }
    }


    public void setNextUrl(String url) {
        mNextUrl = url;
    }

    public void loadNextPage() {
        if (!mLoading) {
            loadPage(mNextUrl);
        }
    }

    /**
     * Loads the page at the url; with none, the listener hears that there are no more pages.
     */
    public void loadPage(String url) {
        Context context = mListener.getContext();
        if (mCancelled || context == null) {
            return;
        }
        if (url == null) {
            mListener.onNoNextUrl();
            return;
        }
        mLoading = true;
        fetch(context, url);
    }

    public void cancel() {
        mCancelled = true;
    }

    /**
     * Loads the url as one page document, which goes to the listener whole; its pagination gives
     * the next page.
     */
    public void fetchPage(String url, Class<T> type) {
        RequestTracker.getInstance().track(new Request<T>(url, type, page -> {
            EmbedPagination pagination = ((IPagedModel) page).getEmbedPagination();
            onPageLoaded(page, pagination == null ? null : pagination.getNext());
        }, this::onError));
    }

    public void onPageLoaded(T page, String next) {
        mLoading = false;
        if (mCancelled) {
            return;
        }
        mNextUrl = next;
        mListener.onSuccess(page);
        if (mNextUrl == null) {
            mListener.onNoNextUrl();
        }
    }

    @Override
    public void onSuccess(Response<List<T>> page) {
        mLoading = false;
        if (mCancelled) {
            return;
        }
        mNextUrl = page.getNext();
        mListener.onListLoaded(page.getData());
        if (mNextUrl == null) {
            mListener.onNoNextUrl();
        }
    }

    @Override
    public void onError(Exception error) {
        mLoading = false;
        if (!mCancelled) {
            mListener.onError(error);
        }
    }

    @Override
    public void onCancelled() {
        mLoading = false;
        mListener.onCancelled();
    }

    /**
     * Loads the next page once the last item of the list scrolls into view.
     */
    public RecyclerView.OnScrollListener createScrollListener(final RecyclerView.LayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        };
    }
}
