/*
 * Player view model for an on-demand Video that also keeps the id of the show the video came from
 * and whether the player should finish once playback starts. updateModel swaps in the next video
 * and derives the show id from it. The copy constructor carries over every field, including the
 * inherited flags.
 */
package com.discovery.discoverygo.models.views.videoplayer;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;

/**
 * A video to play on demand.
 */
public class VodVideoPlayerViewModel extends BaseVideoPlayerViewModel {

    public static final GsonCreator<VodVideoPlayerViewModel> CREATOR = new GsonCreator<>(VodVideoPlayerViewModel.class);

    public Video contentModel;
    public boolean finishAfterStart;
    public String comingFromShowId;

    public VodVideoPlayerViewModel(Video video) {
        // Goes through updateModel so that comingFromShowId is derived from the start; a null
        // video throws here.
        updateModel(video);
    }

    public VodVideoPlayerViewModel(VodVideoPlayerViewModel model) {
        contentModel = model.contentModel;
        finishAfterStart = model.finishAfterStart;
        comingFromShowId = model.comingFromShowId;
        autoPlayed = model.autoPlayed;
        continuousPlay = model.continuousPlay;
        roadBlockInitiated = model.roadBlockInitiated;
    }

    @Override
    public String getId() {
        return contentModel == null ? null : contentModel.getId();
    }

    @Override
    public boolean isLiveVideo() {
        return false;
    }

    @Override
    public void validate() throws Exception {
        if (contentModel == null || contentModel.getId() == null) {
            throw new Exception("No video to play");
        }
    }

    public IVideoContentModel getContentModel() {
        return contentModel;
    }

    public void setContentModel(IVideoContentModel contentModel) {
        // The cast throws ClassCastException for any IVideoContentModel that is not a Video.
        this.contentModel = (Video) contentModel;
    }

    /**
     * Plays this video next, from the show it belongs to.
     */
    public void updateModel(Video video) {
        contentModel = video;
        // A video with no show sets comingFromShowId to null rather than keeping the previous
        // show's id.
        comingFromShowId = video.getShow() == null ? null : video.getShow().getId();
    }

    public void setFinishAfterStart(boolean finishAfterStart) {
        this.finishAfterStart = finishAfterStart;
    }

    public String getSelfHref() {
        return contentModel.getLinksHref(RelEnum.SELF);
    }

    public String getComingFromShowId() {
        return comingFromShowId;
    }
}
