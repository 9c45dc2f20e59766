/*
 * Volley error callback for a CategoriesTask: it logs the failure, stores it on the ShowManager's
 * worker and counts that worker down so the waiting task can return.
 */
package app.content.fetch;

import app.util.Logger;

public class CategoriesErrorListener implements com.android.volley.Response.ErrorListener {
    public final CategoriesTask categoriesTask;

    public CategoriesErrorListener(CategoriesTask categoriesTask) {
        this.categoriesTask = categoriesTask;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.error(error);
        categoriesTask.showManager.getAsyncWorker().setError(error);
        categoriesTask.showManager.getAsyncWorker().countDown();
    }
}
