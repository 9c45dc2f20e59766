/*
 * Error callback for LiveStreamsTask: it logs the Volley error, records it on the VideoRepository
 * worker with setError, and then counts the worker down, releasing the task waiting there.
 */
package app.content.fetch;

import app.util.Logger;

public class LiveStreamsErrorListener implements com.android.volley.Response.ErrorListener {
    public final LiveStreamsTask liveStreamsTask;

    public LiveStreamsErrorListener(LiveStreamsTask liveStreamsTask) {
        this.liveStreamsTask = liveStreamsTask;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.error(error);
        liveStreamsTask.videoRepository.getAsyncWorker().setError(error);
        liveStreamsTask.videoRepository.getAsyncWorker().countDown();
    }
}
