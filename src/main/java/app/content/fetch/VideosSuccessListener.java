/*
 * Delivers a wrapped video list to the video repository's worker, releasing the task waiting on
 * it.
 */
package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.Video;

import java.util.List;

public class VideosSuccessListener extends WorkerResponseListener<Response<List<Video>>> {

    public VideosSuccessListener(VideosTask task) {
        super(task.videoRepository.getAsyncWorker());
    }
}
