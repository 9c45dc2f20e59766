/*
 * Video player fragment for live streams. requestVideoData starts a two-stage load: the live
 * stream at the view model's self href through LiveStreamCallback, then its video stream through
 * VideoStreamCallback. Static accessors let those callbacks read and write the fragment's
 * inherited content, stream, repository and listener fields, and each setter returns the value it
 * stored. The host activity must implement LiveVideoActivityListener, which is checked when the
 * fragment attaches.
 */
package app.live.player.stream;

import android.app.Activity;
import android.text.TextUtils;

import app.content.fetch.VideoRepository;
import app.core.mobile.callbacks.player.activity.VideoPlayerActivityListener;
import app.live.player.LiveVideoActivityListener;
import app.media.core.fragments.player.VideoPlayerFragment;
import app.util.Logger;

import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;

public class LiveVideoPlayerFragment extends VideoPlayerFragment {

    public final String TAG = Logger.getTag(LiveVideoPlayerFragment.class);
    /**
     * Assigned in onAttach and null before it; the stream callbacks read it through
     * getLiveVideoPlayerActivityListener.
     */
    public LiveVideoActivityListener mLiveVideoPlayerActivityListener;

    // Accessors used by the stream callbacks in this package
    public static IVideoContentModel setVideoContent(LiveVideoPlayerFragment fragment, IVideoContentModel videoContent) {
        fragment.mVideoContent = videoContent;
        return videoContent;
    }

    /**
     * Gives the callbacks in this package access to onSessionInvalidated, which
     * VideoStreamCallback uses on a session error.
     */
    public static void invalidateSession(LiveVideoPlayerFragment fragment) {
        fragment.onSessionInvalidated();
    }

    public static VideoRepository getVideoStreamTask(LiveVideoPlayerFragment fragment) {
        // May return null until setVideoStreamTask has run; LiveStreamCallback checks first.
        return fragment.mVideoStreamTask;
    }

    public static LiveVideoActivityListener getLiveVideoPlayerActivityListener(LiveVideoPlayerFragment fragment) {
        return fragment.mLiveVideoPlayerActivityListener;
    }

    public static VideoStream getVideoStream(LiveVideoPlayerFragment fragment) {
        return fragment.mVideoStream;
    }

    public static VideoPlayerActivityListener getVideoPlayerActivityListener(LiveVideoPlayerFragment fragment) {
        return fragment.mVideoPlayerActivityListener;
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.debug("onAttach");
        // The base class attaches first, and only then is the activity cast to the live listener
        // type.
        super.onAttach(activity);

        try {
            mLiveVideoPlayerActivityListener = (LiveVideoActivityListener) activity;
        }
        catch(ClassCastException e) {
            // Rethrown with the activity in the message, so a host of the wrong type fails at
            // attach time rather than at first use.
            throw new ClassCastException(activity + " must implement ILiveVideoPlayerActivityListener");
        }
    }

    /**
     * The inherited view model must be a LiveVideoPlayerViewModel, or this cast throws
     * ClassCastException.
     */
    public LiveVideoPlayerViewModel getVideoPlayerViewModel() { return (LiveVideoPlayerViewModel) mVideoPlayerViewModel; }

    public static IVideoContentModel getVideoContent(LiveVideoPlayerFragment fragment) {
        return fragment.mVideoContent;
    }

    public static VideoRepository setVideoStreamTask(LiveVideoPlayerFragment fragment, VideoRepository videoStreamTask) {
        fragment.mVideoStreamTask = videoStreamTask;
        return videoStreamTask;
    }

    public static VideoStream setVideoStream(LiveVideoPlayerFragment fragment, VideoStream videoStream) {
        fragment.mVideoStream = videoStream;
        return videoStream;
    }

    @Override
    public void requestVideoData(VideoLoadCallback listener) {
        // A missing view model and a null or empty self href both report an error without any
        // network request.
        String href = getVideoPlayerViewModel() != null ? getVideoPlayerViewModel().getSelfHref() : null;
        if (TextUtils.isEmpty(href)) {
            listener.onError(new Exception("Live Stream Href is null or empty"));
            return;
        }
        // The content repository is created lazily and kept for later requests.
        if (mVideoContentTask == null) {
            mVideoContentTask = new VideoRepository();
        }
        mVideoContentTask.getSingleLiveStreamByHref(getActivity(), href, new LiveStreamCallback(this, listener));
    }
}
