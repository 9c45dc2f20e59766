package app.core.config.views.lists.paging;

import app.content.fetch.FrontDoorManager;
import app.home.shows.ShowsPageCallback;
import app.shows.core.common.network.paging.HrefPagination;

/**
 * The shows list of a shows tab, in the order its fragment asks for, page by page.
 */
public class ShowsLoader extends HrefPagination {

    public ShowsLoader(ShowsPageCallback callback) {
        super(FrontDoorManager.getInstance().getLinkHref(callback.fragment.getShowsRel()), callback);
    }
}
