package app.content.fetch;

import com.discovery.discoverygo.models.api.FrontDoor;
import com.discovery.discoverygo.models.api.enums.RelEnum;

import app.client.core.net.api.ApiClient;
import app.task.cancel.Callback;

/**
 * Ends the waiting StartupTask with the front door's outcome: true once it and the app's
 * configuration are loaded.
 */
public class StartupFrontDoorCallback implements Callback<FrontDoor> {
    public final StartupTask startupTask;

    public StartupFrontDoorCallback(StartupTask startupTask) {
        this.startupTask = startupTask;
    }

    /**
     * Loads the app's configuration from the front door's link, then ends startup; without one the
     * defaults stay.
     */
    @Override
    public void onSuccess(FrontDoor frontDoor) {
        String configHref = frontDoor.getLinksHref(RelEnum.CONFIG);
        if (configHref == null) {
            onConfigLoaded();
            return;
        }
        startupTask.startupManager.addRequest(ApiClient.getJson(startupTask.context, configHref, AppConfig.Config.class, config -> {
            AppConfig.getInstance().mConfig = config;
            onConfigLoaded();
        }, error -> onConfigLoaded()));
    }

    public void onConfigLoaded() {
        startupTask.startupManager.getAsyncWorker().setResult(Boolean.TRUE);
        startupTask.startupManager.getAsyncWorker().countDown();
    }

    @Override
    public void onError(Exception error) {
        startupTask.startupManager.getAsyncWorker().setError(error);
        startupTask.startupManager.getAsyncWorker().countDown();
    }

    @Override
    public void onCancelled() {
        onError(new Exception("Front door load cancelled"));
    }
}
