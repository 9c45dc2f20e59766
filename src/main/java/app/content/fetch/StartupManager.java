/*
 * Lazily created singleton request manager that runs startup. loadStartup queues a StartupTask and
 * getWelcomePagesByHref queues a WelcomePagesTask, both on this manager's worker. The cancelAll
 * override stops this manager's requests and worker, cancels FrontDoorManager and NetworkManager,
 * and drops the singleton.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.BaseRequestManager;

import com.discovery.discoverygo.models.api.WelcomePages;

import java.util.List;

import common.util.PaginationUtils;
import app.task.cancel.Callback;
import app.auth.RequestTracker;
import app.util.Logger;

public class StartupManager extends BaseRequestManager {
    public static StartupManager sInstance;
    public String TAG = Logger.getTag(StartupManager.class);

    public StartupManager() {
        super(1);
    }

    public static StartupManager getInstance() {
        if (sInstance == null) {
            synchronized (StartupManager.class) {
                if (sInstance == null) {
                    sInstance = new StartupManager();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void cancelAll() {
        // Each request is removed from RequestTracker by its tag before it is cancelled.
        if (getRequests().size() > 0) {
            for (com.android.volley.Request request : getRequests()) {
                Logger.log(String.format("%s - Request cancelled", request.getTag()));
                RequestTracker.getInstance().untrack(request.getTag());
                request.cancel();
            }
            mRequests = null;
        }
        mAsyncWorker.cancelTask();
        FrontDoorManager.getInstance().cancelAll();
        NetworkManager.getInstance().cancelAll();
        // Clearing sInstance makes the next getInstance call create a new StartupManager instead
        // of returning this cancelled one.
        sInstance = null;
    }

    public void loadStartup(final Context context, final Callback<Boolean> listener) {
        Logger.debug("loadStartup");

        // The same listener is passed twice: once as the WorkerTask callback and once to be kept
        // on the task as its own field.
        getAsyncWorker().execute(new StartupTask(this, getAsyncWorker(), listener, context, listener));
    }

    public void getWelcomePagesByHref(final Context context, String href, final Callback<List<WelcomePages>> listener) {
        Logger.debug(String.format("getWelcomePagesByHref(%s)", href));
        if (href != null) {
            getAsyncWorker().execute(new WelcomePagesTask(this, getAsyncWorker(), listener, context, href));
        } else {
            PaginationUtils.deliverError("WelcomePages Href is null", listener);
        }
    }
}
