/*
 * Delivers a paged live-stream list to the video repository's shared worker, releasing the task
 * waiting on it.
 */
package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.LiveStream;

import java.util.List;

public class LiveStreamsSuccessListener extends WorkerResponseListener<Response<List<LiveStream>>> {

    public LiveStreamsSuccessListener(LiveStreamsTask task) {
        super(task.videoRepository.getAsyncWorker());
    }
}
