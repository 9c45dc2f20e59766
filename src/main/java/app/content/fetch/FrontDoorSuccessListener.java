package app.content.fetch;

import com.discovery.discoverygo.models.api.FrontDoor;

/**
 * Keeps the loaded front door on its manager, so its links can be read, and releases the waiting
 * FrontDoorTask.
 */
public class FrontDoorSuccessListener extends WorkerResponseListener<FrontDoor> {
    public final FrontDoorTask frontDoorTask;

    public FrontDoorSuccessListener(FrontDoorTask frontDoorTask) {
        super(frontDoorTask.frontDoorManager.getAsyncWorker());
        this.frontDoorTask = frontDoorTask;
    }

    @Override
    public void onResponse(FrontDoor response) {
        frontDoorTask.frontDoorManager.mFrontDoor = response;
        super.onResponse(response);
    }
}
