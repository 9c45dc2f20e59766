package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.Logger;

public class CuratedListErrorListener implements Response.ErrorListener {

    public final CuratedListTask2 curatedListTask2;

    public CuratedListErrorListener(CuratedListTask2 curatedListTask2) {
        this.curatedListTask2 = curatedListTask2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logException(error);
        // Reports through episodesLoadTask's worker, which is the one CuratedListTask2 awaits. The
        // error is set before the count-down.
        curatedListTask2.episodesLoadTask.getAsyncWorker().setError(error);
        curatedListTask2.episodesLoadTask.getAsyncWorker().countDown();
    }
}
