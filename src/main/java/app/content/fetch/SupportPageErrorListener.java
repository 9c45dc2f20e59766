/*
 * Error callback for SupportPageTask: it logs the Volley error, saves it on the PageRepository
 * worker, then counts the worker down, so the error is set before the waiting task resumes.
 */
package app.content.fetch;

import app.util.Logger;

public class SupportPageErrorListener implements com.android.volley.Response.ErrorListener {
    public final SupportPageTask supportPageTask;

    public SupportPageErrorListener(SupportPageTask supportPageTask) {
        this.supportPageTask = supportPageTask;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.error(error);
        supportPageTask.pageRepository.getAsyncWorker().setError(error);
        supportPageTask.pageRepository.getAsyncWorker().countDown();
    }
}
