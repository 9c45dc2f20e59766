package app.content.fetch;

import app.client.core.net.api.model.Response;
import app.task.cancel.Callback;

import com.discovery.discoverygo.models.api.Video;

import java.util.List;

/**
 * Answers a lookup of one video from the list its href gives: the first video, or an error
 * when there is none.
 */
public class SingleVideoCallback implements Callback<Response<List<Video>>> {
    public final VideoRepository videoRepository;
    public final Callback<Video> listener;

    public SingleVideoCallback(VideoRepository videoRepository, Callback<Video> listener) {
        this.videoRepository = videoRepository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<List<Video>> videos) {
        if (videos.getData() == null || videos.getData().isEmpty()) {
            listener.onError(new Exception("No video found"));
        } else {
            listener.onSuccess(videos.getData().get(0));
        }
    }

    @Override
    public void onError(Exception error) {
        listener.onError(error);
    }

    @Override
    public void onCancelled() {
        listener.onCancelled();
    }
}
