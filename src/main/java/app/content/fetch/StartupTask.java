/*
 * Runs app startup on StartupManager's worker. It clears continue-watching state, initialises the
 * continue-watching store and analytics with the application context, and reads the advertising
 * ID. It then asks FrontDoorManager to load the front door, handled by a StartupFrontDoorCallback
 * built with this task, and waits on the startup worker.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.velgo.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.core.mobile.managers.continuewatching.ContinueWatchingManager;
import app.core.mobile.managers.store.ContinueWatchingStore;
import app.analytics.AnalyticsManager;
import app.client.core.manager.analytics.BrazeManager;
import app.util.Logger;

public class StartupTask extends WorkerTask<Boolean> {
    public final StartupManager startupManager;
    public final Context context;
    public final Callback listener;

    public StartupTask(StartupManager startupManager, TaskWorker asyncWorker, Callback callback, Context context, Callback listener) {
        super(asyncWorker, callback);
        this.startupManager = startupManager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TaskResult doInBackground(Object... params) {
        ContinueWatchingManager.clear();

        ContinueWatchingStore.getInstance().init(DiscoveryApplication.getAppContext());

        /*
         * Init Analytics
         */
        AnalyticsManager.initAnalytics(DiscoveryApplication.getAppContext());

        // Fetch Google Advertising ID
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(DiscoveryApplication.mInstance);
            // The ID is stored and sent only when the user has not limited ad tracking; a null
            // Info is skipped.
            if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                DiscoveryApplication.mInstance.setAdvertisingId(adInfo.getId());
                String attributeKey = context.getString(R.string.ab_google_advertising_id);
                String advertisingId = adInfo.getId();
                BrazeManager brazeManager = AnalyticsManager.mBrazeManager;
                // The custom attribute is set only when AnalyticsManager.mBrazeManager is
                // non-null, but the ID is still stored on the application either way.
                if (brazeManager != null) {
                    brazeManager.setCustomAttribute(context, attributeKey, advertisingId);
                }
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            Logger.error(e);
        }

        // The front door load is queued on FrontDoorManager's worker, which belongs to a different
        // manager from the one this task waits on below.
        FrontDoorManager.getInstance().loadFrontDoor(context, new StartupFrontDoorCallback(this));

        try {
            startupManager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            // Unlike the other tasks, an interrupt is not flagged again on the thread; it is
            // wrapped and stored as the worker's error.
            startupManager.getAsyncWorker().setError(new Exception("AsyncTask interrupted", e));
        }

        return super.doInBackground(params);
    }
}
