package app.video.core.fragments.player.vod;

import app.content.fetch.VideoRepository;
import app.data.errors.api.ApiErrorException;
import app.media.core.fragments.player.VideoPlayerFragment;
import app.task.cancel.Callback;
import app.video.core.interfaces.player.video.callbacks.VideoPlayerListener;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;

/**
 * The player for one video on demand: the video comes with the arguments, its stream is fetched by
 * the video's play link.
 */
public class VodPlayerFragment extends VideoPlayerFragment {

    @Override
    public void requestVideoData(final VideoLoadCallback callback) {
        final Video video = new Video().fromJson(getArguments().getString("video_object"));
        // The container's stream task, so that its cancelLoading stops this request too.
        if (mVideoStreamTask == null) {
            mVideoStreamTask = new VideoRepository();
        }
        mVideoStreamTask.getVideoStreamByHref(getContext(), video.getSsdaiPlayLink(), new Callback<VideoStream>() {
            @Override
            public void onSuccess(VideoStream videoStream) {
                mVideoContent = video;
                mVideoStream = videoStream;
                setLastVideoClicked(video);
                if (getActivity() instanceof VideoPlayerListener) {
                    ((VideoPlayerListener) getActivity()).loadVideo(video);
                }
                callback.onSuccess();
            }

            @Override
            public void onError(Exception error) {
                mVideoContent = video;
                // A forbidden stream is one the signed-in provider does not carry.
                if (error instanceof ApiErrorException && ((ApiErrorException) error).getResponse().getCode() == 403) {
                    callback.onStreamForbidden(video.getId(), video.getPrimaryNetworkCode());
                } else {
                    callback.onError(error);
                }
            }

            @Override
            public void onCancelled() {
            }
        });
    }
}
