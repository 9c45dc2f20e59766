/*
 * Fetches a page of videos for VideoRepository. doInBackground queues an ApiClient videos request
 * whose listeners are bound to this task, blocks on the repository's worker until one counts it
 * down, then returns through WorkerTask. The result is a Response wrapping the video list.
 */
package app.content.fetch;

import android.content.Context;

import app.task.worker.WorkerTask;

import com.discovery.discoverygo.models.api.Video;

import java.util.List;

import app.task.worker.TaskWorker;
import app.task.worker.TaskResult;
import app.task.cancel.Callback;
import app.client.core.net.api.ApiClient;
import app.client.core.net.api.model.Response;
import app.util.Logger;

public class VideosTask extends WorkerTask<Response<List<Video>>> {
    public final VideoRepository videoRepository;
    public final Context context;
    public final String videosHref;

    public VideosTask(VideoRepository videoRepository, TaskWorker asyncWorker, Callback listener, Context context, String videosHref) {
        super(asyncWorker, listener);
        this.videoRepository = videoRepository;
        this.context = context;
        this.videosHref = videosHref;
    }

    @Override
    public TaskResult<Response<List<Video>>> doInBackground(Object... params) {
        // VideosErrorListener reaches the worker through videoRepository, the same worker awaited
        // below, rather than through the constructor's asyncWorker argument.
        videoRepository.addRequest(ApiClient.getVideos(context, videosHref, new VideosSuccessListener(this), new VideosErrorListener(this)));

        try {
            // Shares videoRepository's worker with LiveStreamsTask. An interrupt is logged and kept.
            videoRepository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            Logger.error(e);
            Thread.currentThread().interrupt();
        }
        return super.doInBackground(params);
    }
}
