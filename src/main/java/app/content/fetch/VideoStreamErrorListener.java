/*
 * On a failed video stream request, logs the error, stores it on the VideoRepository's async
 * worker and counts that worker down, which ends the wait in VideoStreamTask.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.Logger;

public class VideoStreamErrorListener implements Response.ErrorListener {

    public final VideoStreamTask videoStreamTask;

    public VideoStreamErrorListener(VideoStreamTask videoStreamTask) {
        this.videoStreamTask = videoStreamTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error);
        videoStreamTask.videoRepository.getAsyncWorker().setError(error);
        videoStreamTask.videoRepository.getAsyncWorker().countDown();
    }
}
