package app.core.config.views.lists.paging;

import android.content.Context;

import app.components.data.pagination.Pagination;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.ShowManager;
import app.home.shows.AdvertisingIdTask;

import com.discovery.discoverygo.models.api.Show;

/**
 * The shows list of a shows tab, in the order its fragment asks for, page by page.
 */
public class ShowsLoader extends Pagination<Show> {

    public final ShowManager mShowManager = new ShowManager();

    public ShowsLoader(AdvertisingIdTask callback) {
        super(FrontDoorManager.getInstance().getLinkHref(callback.fragment.getShowsRel()), callback);
    }

    @Override
    public void fetch(Context context, String url) {
        mShowManager.getShowsByHref2(context, url, this);
    }

    @Override
    public void cancel() {
        super.cancel();
        mShowManager.cancelAll();
    }
}
