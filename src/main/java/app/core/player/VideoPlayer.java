/*
 * Play builds and prepares a MediaPlayer on first use, and onPrepared applies any pending seek and
 * starts when mPlayWhenReady is set. reportProgress then posts itself on the main looper every
 * PROGRESS_INTERVAL_MS until playback stops, pauses, ends or fails. mPrepared guards every
 * MediaPlayer call that needs a prepared player. releaseResources stores the position in
 * mPendingSeekMs, so the next play prepares again and resumes from there. The ad-break list is the
 * player's own copy and can be edited during playback; each tick checks it again.
 */
package app.core.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.TimedMetaData;
import android.media.TimedText;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.core.player.listeners.PlayerStateListener;

import com.google.android.exoplayer2.text.Cue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's player, on android.media.MediaPlayer: it plays a stream with its ad breaks stitched
 * in, and while playing reports, twice a second, the position in an ad break (onAdProgress) or in
 * the content (onMediaProgress); it hands on the stream's timed text as captions and its timed
 * metadata as ID3 tags. Pausing lets go of the decoder; playing again picks up where it was.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnTimedTextListener, MediaPlayer.OnTimedMetaDataAvailableListener {

    /**
     * notifyState sends these state numbers, always paired with mPlayWhenReady. STATE_READY stands
     * for both playing and paused.
     */
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    public static final long PROGRESS_INTERVAL_MS = 500;

    public interface Listener {
        void onError(Exception error);

        /**
         * This player always passes a rotation of 0 and a ratio of 1.
         */
        void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio);

        void onTimedMetadata(String id3Tag);

        void onMediaProgress(long currentPosition, long bufferedPosition);

        /**
         * timeLeftInAd is the range's end minus the position. adBreakIndex is the range's index in
         * mAdBreaks at the time of the report.
         */
        void onAdProgress(long currentPosition, long timeLeftInAd, long adDurationMs, int adBreakIndex);

        void onCaptioningChanged(List<Cue> cues);

        // MediaPlayer reports no bitrate changes, so this is not called.
        void onBitrateChanged(long bitrateBps, float frameRate);

        void onVolumeChanged(boolean volumeOn);
    }

    /**
     * An ad break's place in the stream, in milliseconds.
     */
    public static class AdBreakRange {
        /**
         * updateAdBreak and removeAdBreak match ranges by this start. Only the duration can change
         * later.
         */
        public final long mStartMs;
        public long mDurationMs;

        public AdBreakRange(long startMs, long durationMs) {
            mStartMs = startMs;
            mDurationMs = durationMs;
        }
    }

    public final String mStreamUrl;
    /**
     * This copy of the constructor's list is the only one that addAdBreak, updateAdBreak and
     * removeAdBreak edit.
     */
    public final List<AdBreakRange> mAdBreaks;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks cancel any tick that is already queued.
     */
    public final Runnable mProgress = this::reportProgress;
    public MediaPlayer mMediaPlayer;
    public Surface mSurface;
    public PlayerStateListener mPlayerStateListener;
    public Listener mListener;
    public boolean mPrepared;
    public boolean mPlayWhenReady;
    /**
     * A value of -1 means no seek is waiting. seekTo sets it before the player is prepared, and
     * releaseResources sets it too.
     */
    public long mPendingSeekMs = -1;
    /**
     * This holds the last percent from onBufferingUpdate. It stays 0 until the first update
     * arrives.
     */
    public int mBufferedPercent;

    public VideoPlayer(Context context, String streamUrl, List<AdBreakRange> adBreaks) {
        mStreamUrl = streamUrl;
        mAdBreaks = new ArrayList<>(adBreaks);
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        mPlayerStateListener = listener;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * An attached surface is set before the data source. The state becomes STATE_BUFFERING only
     * once prepareAsync has started.
     */
    public void prepare() {
        mPrepared = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnTimedTextListener(this);
        mMediaPlayer.setOnTimedMetaDataAvailableListener(this);
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            mMediaPlayer.setDataSource(mStreamUrl);
            mMediaPlayer.prepareAsync();
            notifyState(STATE_BUFFERING);
        } catch (Exception e) {
            // setListener must be called before prepare, because a failing data source is reported
            // through mListener.
            mListener.onError(e);
        }
    }

    /**
     * While preparation is still under way this only sets mPlayWhenReady, and onPrepared does the
     * start.
     */
    public void play() {
        mPlayWhenReady = true;
        if (mMediaPlayer == null) {
            prepare();
        } else if (mPrepared) {
            mMediaPlayer.start();
            notifyState(STATE_READY);
            // This starts the progress loop.
            reportProgress();
        }
    }

    /**
     * The queued tick is cancelled first, so no report follows the pause. Before preparation,
     * clearing mPlayWhenReady keeps onPrepared from starting playback.
     */
    public void pause() {
        mPlayWhenReady = false;
        mHandler.removeCallbacks(mProgress);
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            notifyState(STATE_READY);
        }
    }

    /**
     * Lets go of the decoder, keeping the position to play on from.
     */
    public void releaseResources() {
        if (mMediaPlayer != null) {
            // The position must be read before release clears mPrepared. For example, at 42000 ms
            // it is saved as 42000, and the next onPrepared seeks there.
            mPendingSeekMs = getPosition();
            release();
        }
    }

    public void release() {
        mHandler.removeCallbacks(mProgress);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    public void seekTo(long positionMs) {
        if (mPrepared) {
            mMediaPlayer.seekTo((int) positionMs);
        } else {
            mPendingSeekMs = positionMs;
        }
    }

    public long getPosition() {
        // Before preparation this reports the pending seek, or 0 when none is waiting (-1 becomes
        // 0).
        return mPrepared ? mMediaPlayer.getCurrentPosition() : Math.max(0, mPendingSeekMs);
    }

    public long getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        // The surface is applied to a live player at once and is also kept for the next prepare.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public void detachSurface() {
        setSurface(null);
    }

    public void addAdBreak(AdBreakRange adBreak) {
        mAdBreaks.add(adBreak);
    }

    /**
     * Every range with the same start takes the new duration. An unknown start changes nothing.
     */
    public void updateAdBreak(AdBreakRange adBreak) {
        for (AdBreakRange range : mAdBreaks) {
            if (range.mStartMs == adBreak.mStartMs) {
                range.mDurationMs = adBreak.mDurationMs;
            }
        }
    }

    public void removeAdBreak(long startMs) {
        mAdBreaks.removeIf(range -> range.mStartMs == startMs);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        // The pending seek happens before start, so playback begins at the saved position. It is
        // then cleared so it is not applied twice.
        if (mPendingSeekMs >= 0) {
            mediaPlayer.seekTo((int) mPendingSeekMs);
            mPendingSeekMs = -1;
        }
        if (mPlayWhenReady) {
            mediaPlayer.start();
        }
        notifyState(STATE_READY);
        if (mPlayWhenReady) {
            reportProgress();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mHandler.removeCallbacks(mProgress);
        notifyState(STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mHandler.removeCallbacks(mProgress);
        mListener.onError(new Exception(String.format("Playback error (%d, %d)", what, extra)));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        mListener.onVideoSizeChanged(width, height, 0, 1f);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        mBufferedPercent = percent;
    }

    @Override
    public void onTimedText(MediaPlayer mediaPlayer, TimedText text) {
        // No text clears the captions on screen.
        List<Cue> cues = new ArrayList<>();
        if (text != null && text.getText() != null) {
            // Only the text is carried over, with no position or style.
            cues.add(new Cue.Builder().setText(text.getText()).build());
        }
        mListener.onCaptioningChanged(cues);
    }

    @Override
    public void onTimedMetaDataAvailable(MediaPlayer mediaPlayer, TimedMetaData data) {
        // ISO-8859-1 maps each byte to one character, so every byte of the tag survives.
        mListener.onTimedMetadata(new String(data.getMetaData(), StandardCharsets.ISO_8859_1));
    }

    public void notifyState(int state) {
        if (mPlayerStateListener != null) {
            mPlayerStateListener.onPlayerStateChanged(mPlayWhenReady, state);
        }
    }

    /**
     * Where playback is: in an ad break, or in the content; then again in a moment.
     */
    public void reportProgress() {
        // The queued tick is removed first, so a direct call from play or onPrepared never leaves
        // two loops running.
        mHandler.removeCallbacks(mProgress);
        if (!mPrepared || !mMediaPlayer.isPlaying()) {
            return;
        }
        long position = getPosition();
        // The first range holding the position wins, and its end is exclusive. For example, start
        // 60000 and duration 30000 at position 75000 reports 15000 left and skips onMediaProgress.
        for (int i = 0; i < mAdBreaks.size(); i++) {
            AdBreakRange range = mAdBreaks.get(i);
            if (position >= range.mStartMs && position < range.mStartMs + range.mDurationMs) {
                mListener.onAdProgress(position, range.mStartMs + range.mDurationMs - position, range.mDurationMs, i);
                mHandler.postDelayed(mProgress, PROGRESS_INTERVAL_MS);
                return;
            }
        }
        // The buffered position is the duration times the buffered percent. For example, 600000 ms
        // at 40% gives 240000; the math is done in long before dividing.
        mListener.onMediaProgress(position, getDuration() * mBufferedPercent / 100);
        if (mMediaPlayer != null) {
            mHandler.postDelayed(mProgress, PROGRESS_INTERVAL_MS);
        }
    }
}
