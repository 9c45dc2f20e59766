package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.Logger;

public class CuratedlistPageErrorListener implements Response.ErrorListener {

    public final CuratedlistPageTask curatedlistPageTask;

    public CuratedlistPageErrorListener(CuratedlistPageTask curatedlistPageTask) {
        this.curatedlistPageTask = curatedlistPageTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error);
        // Reports through episodesLoadTask's worker, which is the one CuratedlistPageTask awaits. The
        // error is set before the count-down.
        curatedlistPageTask.episodesLoadTask.getAsyncWorker().setError(error);
        curatedlistPageTask.episodesLoadTask.getAsyncWorker().countDown();
    }
}
