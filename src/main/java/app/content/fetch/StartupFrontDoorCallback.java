package app.content.fetch;

import com.discovery.discoverygo.models.api.FrontDoor;

import app.task.cancel.Callback;

/**
 * Ends the waiting StartupTask with the front door's outcome: true once it is loaded.
 */
public class StartupFrontDoorCallback implements Callback<FrontDoor> {
    public final StartupTask startupTask;

    public StartupFrontDoorCallback(StartupTask startupTask) {
        this.startupTask = startupTask;
    }

    @Override
    public void onSuccess(FrontDoor frontDoor) {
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
