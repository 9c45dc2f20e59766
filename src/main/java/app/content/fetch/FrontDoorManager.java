/*
 * Lazily created singleton request manager for the front door document. loadFrontDoor queues a
 * FrontDoorTask on this manager's worker, and getLinkHref reads link hrefs out of mFrontDoor by
 * RelEnum. The front door URL comes from stored prefs, with a built-in default.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.BaseRequestManager;

import com.discovery.discoverygo.models.api.FrontDoor;
import com.discovery.discoverygo.models.api.enums.RelEnum;

import app.task.cancel.Callback;
import app.core.config.AppConstants;
import app.auth.AppboyPrefs;
import app.util.Logger;

public class FrontDoorManager extends BaseRequestManager {
    public static FrontDoorManager sInstance;
    public String TAG = Logger.getTag(FrontDoorManager.class);

    public FrontDoor mFrontDoor;

    public FrontDoorManager() {
        super(1);
    }

    /**
     * Creates the instance on the first call; the null check is repeated inside the lock on the
     * class.
     */
    public static FrontDoorManager getInstance() {
        if (sInstance == null) {
            synchronized (FrontDoorManager.class) {
                if (sInstance == null) {
                    sInstance = new FrontDoorManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Returns null while mFrontDoor is null, so callers must handle a missing href before the
     * front door is set.
     */
    public String getLinkHref(RelEnum rel) {
        String href = null;
        if (mFrontDoor != null) {
            href = mFrontDoor.getLinksHref(rel);
        }
        return href;
    }

    public static String getFrontDoorUrl(Context context) {
        String frontDoorUrl = AppboyPrefs.getPrefs(context).getString(AppboyPrefs.FRONT_DOOR_URL, null);
        // AppConstants.API_FRONT_DOOR_URL is used only when no front-door URL is stored.
        return frontDoorUrl == null ? AppConstants.API_FRONT_DOOR_URL : frontDoorUrl;
    }

    public void loadFrontDoor(final Context context, final Callback<FrontDoor> listener) {
        Logger.debug(String.format("loadFrontDoor(%s)", FrontDoorManager.getFrontDoorUrl(context)));

        // The same worker both runs the task and is handed to it, and FrontDoorTask later waits on
        // that worker.
        getAsyncWorker().execute(new FrontDoorTask(this, getAsyncWorker(), listener, context));
    }
}
