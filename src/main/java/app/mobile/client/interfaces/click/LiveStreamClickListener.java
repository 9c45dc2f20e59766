/*
 * Receives the live stream that was tapped; LiveStreamsAdapter forwards each item click here.
 */
package app.mobile.client.interfaces.click;

import com.discovery.discoverygo.models.api.LiveStream;

public interface LiveStreamClickListener {

    void onLiveStreamClicked(LiveStream liveStream);
}
