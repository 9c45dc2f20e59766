package app.core.mobile.components.lists.pagination;

import android.content.Context;

import app.auth.EntitlementManager;
import app.auth.RequestTracker;
import app.client.core.net.api.ApiClient;
import app.components.data.pagination.Pagination;
import app.content.fetch.FrontDoorManager;
import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.models.interfaces.api.IMediaContent;

import java.util.ArrayList;

/**
 * The signed-in user's videos, page by page as the list scrolls: from the given url, or else from
 * the front door's my-videos link. Signed out there is no such list, so it loads as empty.
 */
public class ScrollPagination extends Pagination<IMediaContent> {

    public final String mFirstUrl;

    public ScrollPagination(String url, DataListener<IMediaContent> listener) {
        super(url, listener);
        mFirstUrl = url;
    }

    /**
     * Each load starts again from the first page.
     */
    @Override
    public void start() {
        if (EntitlementManager.getInstance().isAuthenticated()) {
            loadPage(mFirstUrl != null ? mFirstUrl : FrontDoorManager.getInstance().getLinkHref(RelEnum.MY_VIDEOS));
        } else if (!mCancelled && mListener.getContext() != null) {
            mListener.onListLoaded(new ArrayList<>());
            mListener.onNoNextUrl();
        }
    }

    @Override
    public void fetch(Context context, String url) {
        RequestTracker.getInstance().track(ApiClient.getMyVideos(context, url, this::onSuccess, this::onError));
    }
}
