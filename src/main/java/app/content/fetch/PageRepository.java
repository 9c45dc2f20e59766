/*
 * Starts background loads of featured, support and collection pages. Each load runs as a
 * WorkerTask on this repository's single async worker, and that task also waits on the same
 * worker. The two by-href methods check the href first and report a null one to the callback
 * without starting a task. The other three read their href from FrontDoorManager's links and pass
 * it to the task as returned.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.BaseRequestManager;
import app.task.cancel.Callback;

import app.util.Logger;
import common.util.PaginationUtils;

import com.discovery.discoverygo.models.api.SupportPage;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.api.parsers.EditorialCollectionParser;
import com.discovery.discoverygo.models.api.parsers.pages.FeaturedPageParser;

public class PageRepository extends BaseRequestManager {

    public String TAG = Logger.getTag(PageRepository.class);

    public PageRepository() {
        super(1);
    }

    /**
     * Returns at once; FeaturedPageTask later answers through callback.
     */
    public void getFeaturedPageByHref(Context context,
                                      String href,
                                      final Callback<FeaturedPageParser> callback) {
        Logger.error(String.format("getFeaturedPageByHref(%s)", href));
        if (href == null) {
            PaginationUtils.deliverError("Featured Page Href is null", callback);
            return;
        }
        getAsyncWorker().execute(new FeaturedPageTask(this, getAsyncWorker(), callback, context, href));
    }

    public void getSupportPageByHref(final Context context,
                                     final String href,
                                     final Callback<SupportPage> callback) {
        Logger.error(String.format("getSupportPageByHref(%s)", href));
        if (href == null) {
            PaginationUtils.deliverError("Support Page Href is null", callback);
            return;
        }
        getAsyncWorker().execute(new SupportPageTask(this, getAsyncWorker(), callback, context, href));
    }

    /**
     * Uses the same link relation as getCollectionWithSlug. The two differ only in the task that
     * handles the response: WatchMoreListTask here, CuratedListTask there.
     */
    public void getWatchMoreList(final Context context,
                                 final Callback<EditorialCollectionParser> callback) {
        final String href = FrontDoorManager.getInstance().getLinkHref(RelEnum.COLLECTION_WITH_SLUG);
        getAsyncWorker().execute(new WatchMoreListTask(this, getAsyncWorker(), callback, context, href));
    }

    public void getExpandedCuratedList(final Context context,
                                       final Callback<EditorialCollectionParser> callback) {
        final String href = FrontDoorManager.getInstance().getLinkHref(RelEnum.EXPANDED_CURATED_LIST);
        // ExpandedCuratedListTask waits on getAsyncWorker(), the same worker it is executed on
        // here.
        getAsyncWorker().execute(new ExpandedCuratedListTask(this, getAsyncWorker(), callback, context, href));
    }

    public void getCollectionWithSlug(final Context context,
                                      final Callback<EditorialCollectionParser> callback) {
        final String href = FrontDoorManager.getInstance().getLinkHref(RelEnum.COLLECTION_WITH_SLUG);
        getAsyncWorker().execute(new CuratedListTask(this, getAsyncWorker(), callback, context, href));
    }
}
