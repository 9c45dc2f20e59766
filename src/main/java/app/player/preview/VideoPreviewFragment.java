/*
 * Reads the preview video on create from its JSON argument and builds a VideoView subclass as its
 * whole view. Once the view exists, it asks a VideoRepository for the video's stream with a
 * VideoStreamCallback that holds this fragment. setVideoStream, getPlayerView and startPlayback
 * let the stream be stored, loaded and started. Destroying the view cancels pending requests and
 * stops playback.
 */
package app.player.preview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import app.content.fetch.VideoRepository;
import app.shows.ui.BaseContentFragment;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;

/**
 * Plays a show's preview video in the show page's header.
 */
public class VideoPreviewFragment extends BaseContentFragment {
    /**
     * The value is the video as a JSON string; ShowFragment fills it from Video.toJson().
     */
    public static final String BUNDLE_PREVIEW_VIDEO = "bundle_preview_video";

    public Video mVideo;
    public VideoStream mVideoStream;
    /**
     * Built in onCreateDelegateView; null before that.
     */
    public PlayerView mPlayerView;
    public final VideoRepository mVideoRepository = new VideoRepository();

    /**
     * The picture the preview plays in.
     */
    public static class PlayerView extends VideoView {
        public PlayerView(Context context) {
            super(context);
        }

        public void loadStream(VideoStream videoStream) {
            // Points the player at the stream's SSDAI URL. VideoView does not start on its own, so
            // playback waits for startPlayback.
            setVideoURI(Uri.parse(videoStream.getSsdaiStreamUrl()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed from the argument on each creation; the argument must be set before the fragment
        // is created.
        mVideo = new Video().fromJson(getArguments().getString(BUNDLE_PREVIEW_VIDEO));
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPlayerView = new PlayerView(inflater.getContext());
        // Full width, with the height wrapping the video.
        mPlayerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mPlayerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is made here, after the view is built, so mPlayerView already exists when
        // the stream comes back. It goes to the video's SSDAI play link.
        mVideoRepository.getVideoStreamByHref(getContext(), mVideo.getSsdaiPlayLink(), new VideoStreamCallback(this));
    }

    @Override
    public void onDestroyView() {
        // The requests are cancelled before the player stops and the view is torn down.
        mVideoRepository.cancelAll();
        mPlayerView.stopPlayback();
        super.onDestroyView();
    }

    public void setVideoStream(VideoStream videoStream) {
        mVideoStream = videoStream;
    }

    public VideoStream getVideoStream() {
        return mVideoStream;
    }

    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    public void startPlayback() {
        // Swaps the loader for the content view before starting, so the picture is visible while
        // it plays.
        showContentView();
        mPlayerView.start();
    }


}
