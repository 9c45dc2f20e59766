/*
 * Handles the result of a more-episodes request. The response data is stored on the fragment, and
 * the first item's video, if there is one, goes to the given video callback. A failed request, or
 * any exception while reading that first item, is reported to the fragment as an up-next error.
 * Cancellation is only logged.
 */
package app.player.vod;

import app.task.cancel.Callback;
import app.client.core.net.api.model.Response;
import app.errors.ErrorType;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Moreepisodes;
import com.discovery.discoverygo.models.api.MoreepisodesItem;
import com.discovery.discoverygo.models.api.Video;

public class UpNextMoreEpisodesCallback implements Callback<Response<Moreepisodes>> {

    private final UpNextVideoFragment fragment;
    private final UpNextVideoFragment.VideoCallback videoLoadedListener;

    public UpNextMoreEpisodesCallback(UpNextVideoFragment fragment,
                                      UpNextVideoFragment.VideoCallback videoCallback) {
        this.fragment = fragment;
        this.videoLoadedListener = videoCallback;
    }

    @Override
    public void onSuccess(Response<Moreepisodes> result) {
        // The data is stored before it is read, so the fragment keeps it even when nothing is
        // passed on.
        UpNextVideoFragment.storeMoreepisodes(this.fragment, result.getData());
        try {
            // An empty item list passes nothing on and reports nothing. Any exception from reading
            // the list or casting its first item is caught below.
            if (UpNextVideoFragment.accessMoreepisodes(this.fragment).getItems().size() > 0) {
                Video video =
                        (Video) ((MoreepisodesItem) UpNextVideoFragment.accessMoreepisodes(this.fragment)
                                .getItems().get(0)).getItem();
                this.videoLoadedListener.onVideoLoaded(video);
            }
        } catch (Exception e) {
            UpNextVideoFragment.reportTrackedError(this.fragment, ErrorType.UP_NEXT_ERROR);
        }
    }

    @Override
    public void onError(Exception exception) {
        Logger.error(exception);
        UpNextVideoFragment.reportTrackedError(this.fragment, ErrorType.UP_NEXT_ERROR);
    }

    @Override
    public void onCancelled() {
        Logger.warn("onCancelled");
    }
}
