// Stand-in for the Cast Companion Library's VideoCastConsumerImpl: every callback does nothing.
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import com.google.android.gms.cast.ApplicationMetadata;

/**
 * Subclasses override only the callbacks they need.
 */
public class VideoCastConsumerImpl implements VideoCastConsumer {
    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {}

    public void onDataMessageReceived(String message) {}

    public void onConnected() {}

    public void onDisconnected() {}

    public void onMediaLoadResult(int statusCode) {}

    public void onRemoteMediaPlayerMetadataUpdated() {}

    public void onRemoteMediaPlayerStatusUpdated() {}

    public void onTextTrackEnabledChanged(boolean isTextTrackEnabled) {}

    public void onVolumeChanged(double value, boolean isMute) {}
}
