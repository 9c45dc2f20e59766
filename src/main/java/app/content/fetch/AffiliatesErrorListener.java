/*
 * On a failed affiliates request, records the error on the task's own worker and then counts that
 * worker down, which ends the wait in AffiliatesTask.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.Logger;

public class AffiliatesErrorListener implements Response.ErrorListener {

    public final AffiliatesTask affiliatesTask;

    public AffiliatesErrorListener(AffiliatesTask affiliatesTask) {
        this.affiliatesTask = affiliatesTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error);
        affiliatesTask.mWorker.setError(error);
        affiliatesTask.mWorker.countDown();
    }
}
