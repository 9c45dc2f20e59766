/*
 * Player view model for a live stream. isLiveVideo is always true, and the id and self link are
 * read from the wrapped LiveStream, giving null while none is set.
 */
package com.discovery.discoverygo.models.views.videoplayer;

import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.api.enums.RelEnum;

/**
 * A live stream to play.
 */
public class LiveVideoPlayerViewModel extends BaseVideoPlayerViewModel {

    public static final GsonCreator<LiveVideoPlayerViewModel> CREATOR = new GsonCreator<>(LiveVideoPlayerViewModel.class);

    public LiveStream contentModel;

    public LiveVideoPlayerViewModel(LiveStream liveStream) {
        contentModel = liveStream;
    }

    @Override
    public String getId() {
        return contentModel == null ? null : contentModel.getId();
    }

    @Override
    public boolean isLiveVideo() {
        return true;
    }

    @Override
    public void validate() throws Exception {
        // Fails on a missing stream or on one without an id, which are the two cases where getId
        // returns null.
        if (contentModel == null || contentModel.getId() == null) {
            throw new Exception("No live stream to play");
        }
    }

    public LiveStream getContentModel() {
        return contentModel;
    }

    /**
     * Where the live stream itself is looked up.
     */
    public String getSelfHref() {
        return contentModel == null ? null : contentModel.getLinksHref(RelEnum.SELF);
    }
}
