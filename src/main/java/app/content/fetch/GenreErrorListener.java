/*
 * Error callback for GenreTask: it logs the Volley error, stores it on GenreManager's worker, then
 * counts that worker down so the blocked task can finish.
 */
package app.content.fetch;

import app.util.Logger;

public class GenreErrorListener implements com.android.volley.Response.ErrorListener {
    public final GenreTask genreTask;

    public GenreErrorListener(GenreTask genreTask) {
        this.genreTask = genreTask;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.error(error);
        genreTask.genreManager.getAsyncWorker().setError(error);
        genreTask.genreManager.getAsyncWorker().countDown();
    }
}
