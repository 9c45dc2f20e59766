package app.content.fetch;

import app.client.core.net.api.model.Response;
import app.task.cancel.Callback;

import com.discovery.discoverygo.models.api.LiveStream;

import java.util.List;

/**
 * Answers a lookup of one live stream from the list its href gives: the first stream, or an error
 * when there is none.
 */
public class SingleLiveStreamCallback implements Callback<Response<List<LiveStream>>> {
    public final VideoRepository videoRepository;
    public final Callback<LiveStream> listener;

    public SingleLiveStreamCallback(VideoRepository videoRepository, Callback<LiveStream> listener) {
        this.videoRepository = videoRepository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<List<LiveStream>> liveStreams) {
        if (liveStreams.getData() == null || liveStreams.getData().isEmpty()) {
            listener.onError(new Exception("No live stream found"));
        } else {
            listener.onSuccess(liveStreams.getData().get(0));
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
