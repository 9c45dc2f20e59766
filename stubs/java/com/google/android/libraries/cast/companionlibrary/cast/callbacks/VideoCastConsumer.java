// Stand-in for the Cast Companion Library's VideoCastConsumer (the library is not served): the
// callbacks the app overrides.
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import com.google.android.gms.cast.ApplicationMetadata;

public interface VideoCastConsumer {
    void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched);

    void onDataMessageReceived(String message);

    void onConnected();

    void onDisconnected();

    void onMediaLoadResult(int statusCode);

    void onRemoteMediaPlayerMetadataUpdated();

    void onRemoteMediaPlayerStatusUpdated();

    void onTextTrackEnabledChanged(boolean isTextTrackEnabled);

    void onVolumeChanged(double value, boolean isMute);
}
