package app.content.fetch;

import app.task.cancel.Callback;

import com.discovery.discoverygo.models.api.LiveStream;

/**
 * The first live stream from the list its href gives; the repository that asked is not needed for it.
 */
public class SingleLiveStreamCallback extends FirstItemCallback<LiveStream> {

    public SingleLiveStreamCallback(VideoRepository repository, Callback<LiveStream> listener) {
        super(listener, "live stream");
    }
}
