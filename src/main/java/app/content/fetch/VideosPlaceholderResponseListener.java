package app.content.fetch;

import app.client.core.net.api.model.Response;

import com.discovery.discoverygo.models.api.Video;

import java.util.List;

public class VideosPlaceholderResponseListener extends WorkerResponseListener<Response<List<Video>>> {

    public VideosPlaceholderResponseListener(VideosTaskPlaceholder task) {
        super(task.showManager.getAsyncWorker());
    }
}
