/*
 * Delivers a video stream to the video repository's worker, releasing the task waiting on it.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.VideoStream;

public class VideoStreamResponseListener extends WorkerResponseListener<VideoStream> {

    public VideoStreamResponseListener(VideoStreamTask task) {
        super(task.videoRepository.getAsyncWorker());
    }
}
