package app.live.player;

import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.api.VideoStream;

/**
 * The live player screen, as the live player fragment reports its loads to it.
 */
public interface LiveVideoActivityListener {

    void onLiveStreamLoaded(LiveStream liveStream);

    void onVideoStreamLoaded(VideoStream videoStream);
}
