// Stand-in for the Cast Companion Library's VideoCastManager together with the cast device it talks
// to (neither can be had here). The receiver keeps the loaded media, its position and whether it
// plays, learns the media's duration by opening it with the platform MediaPlayer (the shadow one
// under Robolectric), reports MediaStatus built from JSON and tells the consumers of each change.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.media.MediaPlayer;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoCastManager {
    private final List<VideoCastConsumer> mConsumers = new ArrayList<>();
    private final List<String> mDataMessages = new ArrayList<>();
    private String mDeviceName;
    private MediaInfo mMediaInfo;
    private String mPlayerState = "IDLE";
    private long mPosition;
    private long mPlayingSince;
    private boolean mCaptions;

    /** A device on the network was picked: the session starts. */
    public void connect(String deviceName) {
        mDeviceName = deviceName;
        for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onConnected();
            consumer.onApplicationConnected(null, "session", true);
        }
    }

    public void disconnect() {
        mDeviceName = null;
        mMediaInfo = null;
        mPlayerState = "IDLE";
        for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onDisconnected();
        }
    }

    public boolean isConnected() {
        return mDeviceName != null;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void addVideoCastConsumer(VideoCastConsumer consumer) {
        mConsumers.add(consumer);
    }

    public void removeVideoCastConsumer(VideoCastConsumer consumer) {
        mConsumers.remove(consumer);
    }

    public void loadMedia(MediaInfo mediaInfo, boolean autoPlay, long position) {
        mMediaInfo = mediaInfo;
        if (mediaInfo.getStreamDuration() < 0 && mediaInfo.getContentUrl() != null) {
            // The receiver learns the duration by opening the media, as a device's decoder does.
            MediaPlayer decoder = new MediaPlayer();
            try {
                decoder.setDataSource(mediaInfo.getContentUrl());
                decoder.prepare();
                mediaInfo.setStreamDuration(decoder.getDuration());
            } catch (IOException e) {
                // An unreadable media keeps its unknown duration.
            } finally {
                decoder.release();
            }
        }
        mPosition = position;
        setState(autoPlay ? "PLAYING" : "PAUSED");
        for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onMediaLoadResult(0);
            consumer.onRemoteMediaPlayerMetadataUpdated();
        }
    }

    public MediaInfo getRemoteMediaInformation() {
        return mMediaInfo;
    }

    /** Where the media is; reaching its end, the receiver goes idle and says so. */
    public long getCurrentMediaPosition() {
        long position = mPosition + ("PLAYING".equals(mPlayerState) ? SystemClock.uptimeMillis() - mPlayingSince : 0);
        if (getMediaDuration() > 0 && position >= getMediaDuration()) {
            position = getMediaDuration();
            if ("PLAYING".equals(mPlayerState)) {
                mPosition = position;
                mPlayerState = "IDLE";
                setState("IDLE");
            }
        }
        return position;
    }

    public long getMediaDuration() {
        return mMediaInfo == null ? 0 : Math.max(0, mMediaInfo.getStreamDuration());
    }

    public boolean isRemoteMediaPlaying() {
        return "PLAYING".equals(mPlayerState);
    }

    public void play() {
        setState("PLAYING");
    }

    public void pause() {
        setState("PAUSED");
    }

    public void seek(int position) {
        mPosition = position;
        mPlayingSince = SystemClock.uptimeMillis();
        setState(mPlayerState);
    }

    public void stop() {
        setState("IDLE");
    }

    public void setCaptionsEnabled(boolean enabled) {
        mCaptions = enabled;
        setState(mPlayerState);
    }

    public void requestStatus() {
        setState(mPlayerState);
    }

    public void sendDataMessage(String message) {
        mDataMessages.add(message);
    }

    /** The custom-channel messages sent to the receiver, oldest first. */
    public List<String> getDataMessages() {
        return mDataMessages;
    }

    /** A message from the receiver on the custom channel. */
    public void receiveDataMessage(String message) {
        for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onDataMessageReceived(message);
        }
    }

    public MediaStatus getMediaStatus() {
        if (mMediaInfo == null) {
            return null;
        }
        try {
            JSONObject status = new JSONObject()
                    .put("mediaSessionId", 1)
                    .put("playerState", mPlayerState)
                    .put("currentTime", getCurrentMediaPosition() / 1000.0)
                    .put("media", mMediaInfo.toJson())
                    .put("activeTrackIds", new org.json.JSONArray(mCaptions ? "[1]" : "[]"));
            if ("IDLE".equals(mPlayerState) && getMediaDuration() > 0 && getCurrentMediaPosition() >= getMediaDuration()) {
                status.put("idleReason", "FINISHED");
            }
            return new MediaStatus(status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setState(String state) {
        mPosition = getCurrentMediaPosition();
        mPlayingSince = SystemClock.uptimeMillis();
        mPlayerState = state;
        for (VideoCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onRemoteMediaPlayerStatusUpdated();
        }
    }
}
