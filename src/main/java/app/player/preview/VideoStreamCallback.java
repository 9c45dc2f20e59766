/*
 * Receives the result of loading a preview's video stream. On success it stores the stream on the
 * fragment, loads it into the player view and starts playback. On failure it maps the exception to
 * a forbidden view, the session-expired path or a tracked player error.
 */
package app.player.preview;

import app.api.error.SessionException;
import app.data.errors.api.ApiErrorException;
import app.task.cancel.Callback;
import app.errors.ErrorType;
import app.util.Logger;

import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.velgo.R;

public class VideoStreamCallback implements Callback<VideoStream> {
    private final VideoPreviewFragment videoPreviewFragment;

    public VideoStreamCallback(final VideoPreviewFragment videoPreviewFragment) {
        this.videoPreviewFragment = videoPreviewFragment;
    }

    @Override
    public void onSuccess(final VideoStream result) {
        // Stored first because the next line reads the stream back through the getter.
        videoPreviewFragment.setVideoStream(result);

        videoPreviewFragment.getPlayerView().loadStream(videoPreviewFragment.getVideoStream());
        videoPreviewFragment.startPlayback();
    }

    @Override
    public void onCancelled() {
        // Cancellation is only logged; no view changes.
        Logger.warn("onCancelled(VideoStream)");
    }

    @Override
    public void onError(final Exception exception) {
        // Every failure is logged at debug level before it is classified.
        Logger.debug(exception);

        // Among API errors, a 403 shows the forbidden view and other codes show their message. A
        // SessionException goes to session-expired handling, and any other exception shows its
        // message.
        if (exception instanceof ApiErrorException) {
            final ApiErrorException apiErrorException = (ApiErrorException) exception;
            if (apiErrorException.getResponse().getCode() == 403) {
                final String title = videoPreviewFragment.getContext().getString(R.string.error_unauthorized_title);
                // Uses the untracked error view with the unauthorized title instead of the
                // exception's message.
                videoPreviewFragment.showErrorView(ErrorType.STREAM_FORBIDDEN_ERROR, title);
            } else {
                videoPreviewFragment.showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, exception.getMessage());
            }
        } else if (exception instanceof SessionException) {
            videoPreviewFragment.onSessionInvalidated();
        } else {
            videoPreviewFragment.showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, exception.getMessage());
        }
    }
}
