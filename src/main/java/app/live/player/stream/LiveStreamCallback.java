/*
 * First stage of loading a live video. It receives the live stream fetched for the fragment's href
 * and stores it as the fragment's video content. It notifies the live activity listener, then
 * requests the video stream at the SSDAI play link with a VideoStreamCallback. The fragment and
 * the caller's load callback are package fields, so that second stage can reach them.
 */
package app.live.player.stream;

import static app.live.player.stream.LiveVideoPlayerFragment.getLiveVideoPlayerActivityListener;
import static app.live.player.stream.LiveVideoPlayerFragment.getVideoContent;
import static app.live.player.stream.LiveVideoPlayerFragment.getVideoStreamTask;
import static app.live.player.stream.LiveVideoPlayerFragment.setVideoContent;
import static app.live.player.stream.LiveVideoPlayerFragment.setVideoStreamTask;

import android.text.TextUtils;

import app.content.fetch.VideoRepository;
import app.media.core.fragments.player.VideoPlayerFragment;
import app.task.cancel.Callback;
import app.util.Logger;

import com.discovery.discoverygo.models.api.LiveStream;

public class LiveStreamCallback implements Callback<LiveStream> {

    final LiveVideoPlayerFragment fragment;
    final VideoPlayerFragment.VideoLoadCallback listener;

    public LiveStreamCallback(LiveVideoPlayerFragment fragment, VideoPlayerFragment.VideoLoadCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onSuccess(LiveStream result) {
        // A null result and a null or empty play link give the same error, before anything is
        // stored, so the fragment's previous content is kept.
        String href = result == null ? null : result.getSsdaiPlayLink();
        if (TextUtils.isEmpty(href)) {
            listener.onError(new Exception("Video Stream Href is null or empty"));
            return;
        }
        setVideoContent(fragment, result);

        getLiveVideoPlayerActivityListener(fragment).onLiveStreamLoaded((LiveStream) getVideoContent(fragment));

        // The stream repository is created once and reused by later loads on the same fragment.
        if (getVideoStreamTask(fragment) == null) {
            setVideoStreamTask(fragment, new VideoRepository());
        }
        getVideoStreamTask(fragment).getVideoStreamByHref(fragment.getActivity(), getVideoContent(fragment).getSsdaiPlayLink(), new VideoStreamCallback(this));
    }

    @Override
    public void onCancelled() {
        // Cancellation only logs; the load callback receives neither success nor error.
        Logger.error("onCancelled(Video)");
    }

    @Override
    public void onError(Exception e) {
        listener.onError(e);
    }
}
