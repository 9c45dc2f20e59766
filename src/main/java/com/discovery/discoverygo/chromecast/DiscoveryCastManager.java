/*
 * Wraps a cast library manager, shared through a static instance, and forwards playback, status
 * and consumer calls to it one for one. The wrapper has its own logic in only a few places.
 * isCasting needs both a connection and remote media. isCurrentlyPlaying matches the remote media
 * to a content model by id and playing state. loadVideo builds the media info from a stream and a
 * content model, and seekAndPlay chains a seek and a play.
 */
package com.discovery.discoverygo.chromecast;

import android.app.Activity;

import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;

/**
 * The app's one door to the cast device: the cast library's calls without their checked exceptions.
 */
public class DiscoveryCastManager {
    /**
     * Created once when the class loads and shared across the app; the constructor also accepts
     * any other manager.
     */
    public static DiscoveryCastManager mCastManager = new DiscoveryCastManager(new VideoCastManager());

    public final VideoCastManager mVideoCastManager;

    public DiscoveryCastManager(VideoCastManager videoCastManager) {
        mVideoCastManager = videoCastManager;
    }

    public boolean canCast() {
        // Only null-checks the wrapped manager, so for the static instance this is true; it says
        // nothing about devices or the connection.
        return mVideoCastManager != null;
    }

    public boolean isConnected() {
        return mVideoCastManager.isConnected();
    }

    public boolean isCasting() {
        return isConnected() && mVideoCastManager.getRemoteMediaInformation() != null;
    }

    public String getDeviceName() {
        return mVideoCastManager.getDeviceName();
    }

    public void requestStatus() {
        mVideoCastManager.requestStatus();
    }

    public boolean isCurrentlyPlaying(IVideoContentModel content) {
        MediaInfo mediaInfo = mVideoCastManager.getRemoteMediaInformation();
        // A null content model gives false before any id is read. Otherwise the remote media's
        // content id must equal the model's id, and remote playback must be running, so a paused
        // or different title gives false.
        return mediaInfo != null && content != null && mediaInfo.getContentId().equals(content.getId()) && isRemoteMediaPlaying();
    }

    public void loadVideo(VideoStream videoStream, IVideoContentModel content) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, content.getName());
        // The content id is set to the model's id, the value isCurrentlyPlaying compares later.
        // Live content goes as a live stream and anything else as buffered, in both cases as an
        // HLS playlist.
        MediaInfo mediaInfo = new MediaInfo.Builder(content.getId())
                .setContentUrl(videoStream.getSsdaiStreamUrl())
                .setStreamType(content.isLiveVideo() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/x-mpegurl")
                .setMetadata(metadata)
                .build();
        // Starts where the viewer is: the content's resume point, in stream time.
        mVideoCastManager.loadMedia(mediaInfo, true, videoStream.convertContentTimeToStreamTimeInMs(content.getResumePositionMilliseconds()));
    }

    public void addVideoCastConsumer(VideoCastConsumer consumer) {
        mVideoCastManager.addVideoCastConsumer(consumer);
    }

    public void removeVideoCastConsumer(VideoCastConsumer consumer) {
        mVideoCastManager.removeVideoCastConsumer(consumer);
    }

    public long getCurrentMediaPosition() {
        return mVideoCastManager.getCurrentMediaPosition();
    }

    public long getMediaDuration() {
        return mVideoCastManager.getMediaDuration();
    }

    public boolean isRemoteMediaPlaying() {
        return mVideoCastManager.isRemoteMediaPlaying();
    }

    public MediaInfo getRemoteMediaInformation() {
        return mVideoCastManager.getRemoteMediaInformation();
    }

    public MediaStatus getMediaStatus() {
        return mVideoCastManager.getMediaStatus();
    }

    public void sendDataMessage(String json) {
        mVideoCastManager.sendDataMessage(json);
    }

    public void play() {
        mVideoCastManager.play();
    }

    public void pause() {
        mVideoCastManager.pause();
    }

    public void seek(int position) {
        mVideoCastManager.seek(position);
    }

    public void seekAndPlay(int position) {
        // The seek is sent before play, so playback resumes at the new position.
        mVideoCastManager.seek(position);
        mVideoCastManager.play();
    }

    public void stop() {
        mVideoCastManager.stop();
    }

    public void showVolumeControls(Activity activity) {
        requestStatus();
    }

    public void toggleClosedCaptions(boolean enabled) {
        mVideoCastManager.setCaptionsEnabled(enabled);
    }
}
