package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.Logger;

public class FrontDoorErrorListener implements Response.ErrorListener {
    public final FrontDoorTask frontDoorTask;

    public FrontDoorErrorListener(FrontDoorTask frontDoorTask) {
        this.frontDoorTask = frontDoorTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError(error);
        frontDoorTask.frontDoorManager.getAsyncWorker().setError(error);
        frontDoorTask.frontDoorManager.getAsyncWorker().countDown();
    }
}
