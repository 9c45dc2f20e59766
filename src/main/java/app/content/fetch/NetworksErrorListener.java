/*
 * On a failed networks request, logs the error, stores it on the NetworkManager's async worker,
 * then counts that worker down to end NetworksTask's wait.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.Logger;

public class NetworksErrorListener implements Response.ErrorListener {

    public final NetworksTask networksTask;

    public NetworksErrorListener(NetworksTask networksTask) {
        this.networksTask = networksTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error);
        networksTask.networkManager.getAsyncWorker().setError(error);
        networksTask.networkManager.getAsyncWorker().countDown();
    }
}
