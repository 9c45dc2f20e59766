/*
 * Relays Cast session and remote player events from the companion library to a
 * ChromecastPlayerFragment. When the app connects or disconnects, it starts or stops the
 * fragment's sync timer and pushes an analytics screen event. Metadata updates refresh the current
 * image, and status updates are posted to the fragment's UI handler as a MediaStatusRunnable. Data
 * messages are parsed as JSON to set the fragment's ad-playing flag, and caption and volume
 * changes are copied into the controls bar when it exists.
 */
package app.chromecast.remote;

import app.analytics.AnalyticsManager;
import app.util.Logger;

import com.discovery.discoverygo.chromecast.models.CustomMessageData;
import com.discovery.velgo.R;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;

public class CastConsumer extends VideoCastConsumerImpl {

    final ChromecastPlayerFragment fragment;

    public CastConsumer(ChromecastPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
        fragment.startSyncTimer();
        AnalyticsManager.pushScreenEvent(fragment.getActivity(), fragment.getString(R.string.analytics_t_remote_connected));
    }

    @Override
    public void onDataMessageReceived(String message) {
        try {
            CustomMessageData customMessage = CustomMessageData.createFromJsonString(message);
            Logger.error(String.format("onDataMessageReceived(%s) - Type: %s", message, customMessage.getType()));

            // The ad flag changes only when it disagrees with the receiver. If no ad is flagged
            // and no content is playing, it becomes true. If an ad is flagged and content is
            // playing, it becomes false. When the two states already agree, the flag is left as it
            // is.
            if (fragment.isAdPlaying() == false && customMessage.getIsPlayingContent() == false) {
                fragment.setIsAdPlaying(true);
            } else if (fragment.isAdPlaying() && customMessage.getIsPlayingContent()) {
                fragment.setIsAdPlaying(false);
            }
            // A switch on a null String throws NullPointerException, so a message without a type
            // returns here; the adstart and adend cases take no action.
            if (customMessage.getType() == null) {
                return;
            }
            switch (customMessage.getType()) {
                case "adstart":
                    break;
                case "adend":
                    break;
            }
        } catch (Exception e) {
            // A message that fails to parse or process is logged and dropped, so it never throws
            // back into the cast library.
            Logger.error(e);
        }
    }

    @Override
    public void onDisconnected() {
        fragment.stopSyncTimer();
        AnalyticsManager.pushScreenEvent(fragment.getActivity(), fragment.getString(R.string.analytics_t_remote_disconnected));
    }

    @Override
    public void onMediaLoadResult(int statusCode) {
        Logger.error(String.format("onMediaLoadResult(%d)", statusCode));
    }

    @Override
    public void onRemoteMediaPlayerMetadataUpdated() {
        fragment.updateCurrentImage();
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated() {
        // The status work runs later on whatever thread mUiHandler serves, not inside this
        // callback.
        fragment.mUiHandler.post(new MediaStatusRunnable(this));
    }

    @Override
    public void onTextTrackEnabledChanged(boolean isTextTrackEnabled) {
        Logger.debug(String.format("onTextTrackEnabledChanged(%s)", isTextTrackEnabled));
        // The controls bar may not exist yet, so caption and volume updates are skipped until it
        // does.
        if (fragment.mControlsBar != null) {
            fragment.mControlsBar.setClosedCaptionsEnabled(isTextTrackEnabled);
        }
    }

    /**
     * Shows the remote volume state as muted in the controls bar when muted or at zero volume.
     */
    @Override
    public void onVolumeChanged(double volumeSentFromTV, boolean isMuted) {
        if (fragment.mControlsBar != null) {
            fragment.mControlsBar.setMuted(isMuted || volumeSentFromTV == 0.0D);
        }
    }
}
