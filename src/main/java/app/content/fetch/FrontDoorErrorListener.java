/*
 * Reports a failed front door load to the front door manager's worker.
 */
package app.content.fetch;

public class FrontDoorErrorListener extends WorkerErrorListener {

    public FrontDoorErrorListener(FrontDoorTask frontDoorTask) {
        super(frontDoorTask.frontDoorManager.getAsyncWorker());
    }
}
