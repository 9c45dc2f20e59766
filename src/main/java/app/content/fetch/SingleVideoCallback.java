package app.content.fetch;

import app.task.cancel.Callback;

import com.discovery.discoverygo.models.api.Video;

/**
 * The first video from the list its href gives; the repository that asked is not needed for it.
 */
public class SingleVideoCallback extends FirstItemCallback<Video> {

    public SingleVideoCallback(VideoRepository repository, Callback<Video> listener) {
        super(listener, "video");
    }
}
