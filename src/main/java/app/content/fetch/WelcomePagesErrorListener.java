/*
 * Error callback for WelcomePagesTask: it logs the Volley error, stores it on StartupManager's
 * worker and counts that worker down, which is the worker the welcome pages task is blocked on.
 */
package app.content.fetch;

import app.util.Logger;

public class WelcomePagesErrorListener implements com.android.volley.Response.ErrorListener {
    public final WelcomePagesTask welcomePagesTask;

    public WelcomePagesErrorListener(WelcomePagesTask welcomePagesTask) {
        this.welcomePagesTask = welcomePagesTask;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.error(error);
        welcomePagesTask.startupManager.getAsyncWorker().setError(error);
        welcomePagesTask.startupManager.getAsyncWorker().countDown();
    }
}
