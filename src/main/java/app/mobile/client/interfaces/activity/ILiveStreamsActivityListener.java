package app.mobile.client.interfaces.activity;

import com.discovery.discoverygo.models.api.LiveStream;

/**
 * The host of a live streams list: hears which stream is chosen.
 */
public interface ILiveStreamsActivityListener {

    void onLiveStreamSelected(LiveStream liveStream);
}
