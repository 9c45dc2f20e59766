/*
 * Second stage of the live load. It stores the fetched video stream on the fragment, reports it to
 * both the general and the live activity listeners, then signals success to the original load
 * callback. Errors are sorted by type. A 403 API error becomes a forbidden-stream report, while
 * other API errors and unknown exceptions go to onError. A session error invalidates the
 * fragment's session, and a non-playable video makes the host activity show its error message.
 */
package app.live.player.stream;

import static app.live.player.stream.LiveVideoPlayerFragment.getLiveVideoPlayerActivityListener;
import static app.live.player.stream.LiveVideoPlayerFragment.getVideoContent;
import static app.live.player.stream.LiveVideoPlayerFragment.getVideoPlayerActivityListener;
import static app.live.player.stream.LiveVideoPlayerFragment.getVideoStream;
import static app.live.player.stream.LiveVideoPlayerFragment.invalidateSession;
import static app.live.player.stream.LiveVideoPlayerFragment.setVideoStream;

import app.core.callbacks.VideoPlayerActivity;
import app.api.error.SessionException;
import app.data.errors.api.ApiErrorException;
import app.task.cancel.Callback;
import app.util.Logger;
import core.errors.NonPlayableVideoException;

import com.discovery.discoverygo.models.api.VideoStream;

public class VideoStreamCallback implements Callback<VideoStream> {

    private final LiveStreamCallback streamCallback;

    public VideoStreamCallback(LiveStreamCallback streamCallback) {
        this.streamCallback = streamCallback;
    }

    @Override
    public void onSuccess(VideoStream result) {
        setVideoStream(streamCallback.fragment, result);

        // Both listeners receive the stream before the load callback's onSuccess, so the stream is
        // already published when the caller continues.
        getVideoPlayerActivityListener(streamCallback.fragment).onVideoStreamLoaded(getVideoStream(streamCallback.fragment));
        getLiveVideoPlayerActivityListener(streamCallback.fragment).onVideoStreamLoaded(getVideoStream(streamCallback.fragment));

        streamCallback.listener.onSuccess();
    }

    @Override
    public void onCancelled() {
        Logger.error("onCancelled(VideoStream)");
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof ApiErrorException) {
            // 403: not authorized to watch this stream
            if (((ApiErrorException) e).getResponse().getCode() == 403) {
                // A 403 is reported through onStreamForbidden with the content id and network
                // code, not onError. Any other ApiErrorException code goes to onError.
                streamCallback.listener.onStreamForbidden(getVideoContent(streamCallback.fragment).getId(), getVideoContent(streamCallback.fragment).getPrimaryNetworkCode());
            } else {
                streamCallback.listener.onError(e);
            }
        } else if (e instanceof SessionException) {
            // A session error only invalidates the session; the load callback gets no onError
            // here.
            invalidateSession(streamCallback.fragment);
        } else if (e instanceof NonPlayableVideoException) {
            ((VideoPlayerActivity) streamCallback.fragment.getActivity()).setIsDeeplinked(true);
            ((VideoPlayerActivity) streamCallback.fragment.getActivity()).showNonPlayableVideoErrorMessage(streamCallback.fragment.getVideoPlayerViewModel());
        } else {
            // Any exception type not matched above is passed to the load callback unchanged.
            streamCallback.listener.onError(e);
        }
    }
}
