package app.content.fetch;

import com.android.volley.Response;
import com.discovery.discoverygo.models.api.FrontDoor;

/**
 * Keeps the loaded front door on its manager, so its links can be read, and releases the waiting
 * FrontDoorTask.
 */
public class FrontDoorSuccessListener implements Response.Listener<FrontDoor> {
    public final FrontDoorTask frontDoorTask;

    public FrontDoorSuccessListener(FrontDoorTask frontDoorTask) {
        this.frontDoorTask = frontDoorTask;
    }

    @Override
    public void onResponse(FrontDoor response) {
        frontDoorTask.frontDoorManager.mFrontDoor = response;
        frontDoorTask.frontDoorManager.getAsyncWorker().setResult(response);
        frontDoorTask.frontDoorManager.getAsyncWorker().countDown();
    }
}
