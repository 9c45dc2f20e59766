/*
 * Loads one video stream in the background for VideoRepository. It registers the request through
 * the repository's addRequest, with listeners that receive this task, and blocks on the
 * repository's async worker until that worker is counted down.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.Callback;
import app.task.worker.TaskResult;
import app.task.worker.TaskWorker;
import app.task.worker.WorkerTask;

import app.client.core.net.api.ApiClient;
import app.util.Logger;

import com.discovery.discoverygo.models.api.VideoStream;

public class VideoStreamTask extends WorkerTask<VideoStream> {

    public final VideoRepository videoRepository;
    public final Context context;
    public final String videoStreamHref;

    public VideoStreamTask(VideoRepository videoRepository,
                           TaskWorker worker,
                           Callback<VideoStream> callback,
                           Context context,
                           String videoStreamHref) {
        super(worker, callback);
        this.videoRepository = videoRepository;
        this.context = context;
        this.videoStreamHref = videoStreamHref;
    }

    @Override
    public TaskResult<VideoStream> doInBackground(Object... params) {
        videoRepository.addRequest(ApiClient.getVideoStream(context, videoStreamHref,
                new VideoStreamResponseListener(this),
                new VideoStreamErrorListener(this)));
        try {
            videoRepository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        // Reached after the count-down or after an interruption, which is logged and kept on the
        // thread; the base class builds the result either way.
        return super.doInBackground(params);
    }
}
