/*
 * Error callback for VideosTask: it logs the Volley error, records it on VideoRepository's worker,
 * and counts that worker down so the blocked task returns.
 */
package app.content.fetch;

import app.util.Logger;

public class VideosErrorListener implements com.android.volley.Response.ErrorListener {
    public final VideosTask videosTask;

    public VideosErrorListener(VideosTask videosTask) {
        this.videosTask = videosTask;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.error(error);
        videosTask.videoRepository.getAsyncWorker().setError(error);
        videosTask.videoRepository.getAsyncWorker().countDown();
    }
}
