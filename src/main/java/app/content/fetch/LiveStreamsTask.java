/*
 * Fetches live streams for VideoRepository. doInBackground queues an ApiClient live streams
 * request with listeners bound to this task, blocks on the repository's worker until a listener
 * counts it down, then returns through WorkerTask. The result type wraps the list in a Response.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.LiveStream;

import java.util.List;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.client.core.net.api.model.Response;
import app.util.Logger;

public class LiveStreamsTask extends WorkerTask<Response<List<LiveStream>>> {
    public final VideoRepository videoRepository;
    public final Context context;
    public final String liveStreamsHref;

    public LiveStreamsTask(VideoRepository videoRepository, TaskWorker asyncWorker, Callback listener, Context context, String liveStreamsHref) {
        super(asyncWorker, listener);
        this.videoRepository = videoRepository;
        this.context = context;
        this.liveStreamsHref = liveStreamsHref;
    }

    @Override
    public TaskResult<Response<List<LiveStream>>> doInBackground(Object... params) {
        videoRepository.addRequest(ApiClient.getLiveStreams(context, liveStreamsHref, new LiveStreamsSuccessListener(this), new LiveStreamsErrorListener(this)));

        try {
            // VideosTask uses the same worker. An interrupt is logged and the thread's interrupt
            // flag is set again before returning.
            videoRepository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
