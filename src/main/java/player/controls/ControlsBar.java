/*
 * Builds a horizontal bar of generated buttons, two time labels and a marker seek bar inside the
 * given container. Taps are reported through the callback, and the owner pushes state in through
 * the setters. Rewind, stop, forward and jump-to-live start hidden. The seek bar's progress and
 * max are the position and duration in milliseconds, and both rewind and seeks read from that
 * progress.
 */
package player.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A player's control bar, built into its container: play/pause, rewind, stop, forward, the
 * position on a seek bar marked where ad breaks stand, the duration, closed captions, sound,
 * fullscreen, jump to live and back. Taps go to its callback; times are in milliseconds.
 */
public class ControlsBar {

    /**
     * What the bar's user hears; each has nothing to do until overridden.
     */
    public interface CastControlCallback {
        /**
         * Receives whether the bar was playing before the tap, along with the seek bar's progress
         * and the stored duration.
         */
        default void onPlayButtonClicked(boolean isPlaying, long position, long duration) {
        }

        /**
         * The bar calls several methods in pairs with the same arguments: onMuteButtonClicked then
         * onVolumeButtonClicked, onClosedCaptionButtonClicked then onClosedCaptionToggled,
         * onStopSeeking then onSeekPerformed, and onBackButtonClicked then onBackClicked. A
         * listener that overrides both members of a pair therefore hears each action twice.
         */
        default void onMuteButtonClicked(boolean muted) {
        }

        default void onVolumeButtonClicked(boolean muted) {
        }

        default void onControlsHidden() {
        }

        default void onControlsShown() {
        }

        /**
         * Fires on every user drag step with the new progress in milliseconds, before the final
         * seek is reported when the thumb is released.
         */
        default void onSeek(long position, long duration) {
        }

        default void onSeekStarted() {
        }

        default void onSeekPerformed(long position, long duration) {
        }

        default void onStopSeeking(long position, long duration) {
        }

        default void onClosedCaptionButtonClicked(boolean on) {
        }

        default void onClosedCaptionToggled(boolean on) {
        }

        default void onFullscreenToggled(boolean fullscreen) {
        }

        default void onBackButtonClicked() {
        }

        default void onBackClicked() {
        }

        default void onJumpToLiveClicked() {
        }

        default void onPlayerViewClicked() {
        }

        default void onStopClicked() {
        }

        default void onForwardClicked() {
        }
    }

    /**
     * A seek bar with a tick at each marker (a fraction of its length).
     */
    public static class MarkerSeekBar extends SeekBar {
        /**
         * Fractions of the track width, where 0 is the start and 1 is the end; values outside that
         * range draw outside the track.
         */
        public final List<Float> mMarkers = new ArrayList<>();
        public final Paint mPaint = new Paint();

        public MarkerSeekBar(Context context) {
            super(context);
            mPaint.setColor(0xFFFFC107);
        }

        public void setMarkers(List<Float> markers) {
            mMarkers.clear();
            mMarkers.addAll(markers);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Ticks are placed within the padded track. For example, with width 1000, padding 20
            // on each side and marker 0.25, x = 20 + 0.25 * 960 = 260, drawn as a 4-pixel-wide
            // rectangle from 258 to 262 over the full height.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            for (float marker : mMarkers) {
                float x = getPaddingLeft() + marker * width;
                canvas.drawRect(x - 2, 0, x + 2, getHeight(), mPaint);
            }
        }
    }

    public final ViewGroup mContainer;
    public final CastControlCallback mCallback;
    public final LinearLayout mBar;
    public final Button mPlayButton;
    public final Button mRewindButton;
    public final Button mStopButton;
    public final Button mForwardButton;
    public final Button mClosedCaptionButton;
    public final Button mMuteButton;
    public final Button mFullscreenButton;
    public final Button mJumpToLiveButton;
    public final Button mBackButton;
    public final TextView mPositionText;
    public final TextView mDurationText;
    public final MarkerSeekBar mSeekBar;
    /**
     * Whether the play button currently shows pause. The bar toggles it itself after each play
     * tap, and the owner can set it through setPlayingState.
     */
    public boolean mPlaying;
    public boolean mMuted;
    public boolean mClosedCaptionsOn;
    public boolean mFullscreen;
    /**
     * Duration in milliseconds as last given to setDuration. It is also the seek bar's max and the
     * duration passed with every seek callback.
     */
    public long mDuration;
    /**
     * When false, only the play button stays enabled, and the first play tap reactivates the bar.
     */
    public boolean mActive = true;

    public ControlsBar(View container, CastControlCallback callback) {
        // The container must be a ViewGroup, otherwise this cast throws ClassCastException.
        mContainer = (ViewGroup) container;
        mCallback = callback;
        Context context = container.getContext();
        mBar = new LinearLayout(context);
        mBar.setBackgroundColor(0xCC000000);
        mBackButton = button(context, R.string.player_back, view -> {
            mCallback.onBackButtonClicked();
            mCallback.onBackClicked();
        });
        mPlayButton = button(context, R.string.controls_play, view -> {
            // The pre-tap state is captured so that the callback hears what was playing, and then
            // the label flips. For example, tapping while playing reports true and leaves the
            // button reading play.
            boolean playing = mPlaying;
            if (!mActive) {
                // A tap on play while the bar is inactive re-enables every control before the
                // callback runs.
                setActive(true);
            }
            mCallback.onPlayButtonClicked(playing, getSeekBar().getProgress(), mDuration);
            setPlayingState(!playing);
        });
        // Rewinds ten seconds from the seek bar's progress, clamped at zero: from 6000 ms it seeks
        // to 0, and from 45000 ms to 35000.
        mRewindButton = button(context, R.string.controls_rewind, view -> seekTo(Math.max(0, getSeekBar().getProgress() - 10000)));
        mStopButton = button(context, R.string.controls_stop, view -> mCallback.onStopClicked());
        mForwardButton = button(context, R.string.controls_forward, view -> mCallback.onForwardClicked());
        mPositionText = text(context);
        mSeekBar = new MarkerSeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported; setPosition from the owner also changes the
                // progress but is filtered out here.
                if (fromUser) {
                    mCallback.onSeek(progress, mDuration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mCallback.onSeekStarted();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb reports the final progress through seekTo, the same path
                // that rewind uses.
                seekTo(seekBar.getProgress());
            }
        });
        mBar.addView(mBackButton);
        mBar.addView(mPlayButton);
        mBar.addView(mRewindButton);
        mBar.addView(mStopButton);
        mBar.addView(mForwardButton);
        mBar.addView(mPositionText);
        // Weight 1 with zero width lets the seek bar take whatever width the other children leave.
        mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDurationText = text(context);
        mBar.addView(mDurationText);
        mClosedCaptionButton = button(context, R.string.controls_closed_captions, view -> {
            mClosedCaptionsOn = !mClosedCaptionsOn;
            mCallback.onClosedCaptionButtonClicked(mClosedCaptionsOn);
            mCallback.onClosedCaptionToggled(mClosedCaptionsOn);
        });
        mMuteButton = button(context, R.string.controls_mute, view -> {
            setMuted(!mMuted);
            mCallback.onMuteButtonClicked(mMuted);
            mCallback.onVolumeButtonClicked(mMuted);
        });
        mFullscreenButton = button(context, R.string.controls_fullscreen, view -> {
            mFullscreen = !mFullscreen;
            mCallback.onFullscreenToggled(mFullscreen);
        });
        mJumpToLiveButton = button(context, R.string.controls_live, view -> mCallback.onJumpToLiveClicked());
        mBar.addView(mClosedCaptionButton);
        mBar.addView(mMuteButton);
        mBar.addView(mFullscreenButton);
        mBar.addView(mJumpToLiveButton);
        // These start hidden; the owner reveals them with setRewindButtonVisible,
        // setForwardButtonVisible and setLiveMode.
        mRewindButton.setVisibility(View.GONE);
        mStopButton.setVisibility(View.GONE);
        mForwardButton.setVisibility(View.GONE);
        mJumpToLiveButton.setVisibility(View.GONE);
        mContainer.addView(mBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer.setOnClickListener(view -> mCallback.onPlayerViewClicked());
    }

    public static Button button(Context context, int label, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    public static TextView text(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setText(format(0));
        return text;
    }

    /**
     * Formats milliseconds as minutes and zero-padded seconds with no hours field, dropping any
     * fraction: 3725000 ms gives 62:05.
     */
    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A seek the user asked for, told both ways a player listens for it.
     */
    public void seekTo(long position) {
        // This only reports the seek. The seek bar's progress moves only when the owner calls
        // setPosition or when the user drags the thumb.
        mCallback.onStopSeeking(position, mDuration);
        mCallback.onSeekPerformed(position, mDuration);
    }

    public MarkerSeekBar getSeekBar() {
        return mSeekBar;
    }

    public void reset() {
        // Zeroes the position, the buffered progress and the markers, but keeps the duration, the
        // seek max and the toggle states.
        setPosition(0);
        setBuffered(0);
        mSeekBar.setMarkers(new ArrayList<>());
    }

    public void release() {
        // Undoes the two hooks that the constructor added to the container.
        mContainer.removeView(mBar);
        mContainer.setOnClickListener(null);
    }

    public void hide() {
        setVisible(false);
    }

    /**
     * Shows or hides the bar, and tells its callback.
     */
    public void setVisible(boolean visible) {
        // Visibility is applied to the whole container, not just the bar, so anything else the
        // container holds is hidden too.
        mContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            mCallback.onControlsShown();
        } else {
            mCallback.onControlsHidden();
        }
    }

    /**
     * An inactive bar waits for Play: its other controls are off until a tap on Play makes it active.
     */
    public void setActive(boolean active) {
        mActive = active;
        setControlsEnabled(active);
        // Runs after setControlsEnabled so that the play button stays usable even when every other
        // child is disabled.
        mPlayButton.setEnabled(true);
    }

    public void setControlsEnabled(boolean enabled) {
        for (int i = 0; i < mBar.getChildCount(); i++) {
            mBar.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Whether the sound plays.
     */
    public void setPlaying(boolean soundOn) {
        // Drives the mute state only: false mutes and true unmutes, while the play button and
        // mPlaying are left alone.
        setMuted(!soundOn);
    }

    public void setPlayingState(boolean playing) {
        mPlaying = playing;
        mPlayButton.setText(playing ? R.string.controls_pause : R.string.controls_play);
    }

    public void setMuted(boolean muted) {
        mMuted = muted;
        mMuteButton.setText(muted ? R.string.controls_unmute : R.string.controls_mute);
    }

    public void setClosedCaptionsEnabled(boolean enabled) {
        mClosedCaptionButton.setEnabled(enabled);
    }

    public void setLiveMode() {
        // Hides seeking and both time labels and shows the jump-to-live button.
        setSeekVisible(false);
        setTimeVisible(false);
        mJumpToLiveButton.setVisibility(View.VISIBLE);
    }

    public void setJumpToLiveEnabled(boolean enabled) {
        mJumpToLiveButton.setEnabled(enabled);
    }

    public void setSeekVisible(boolean visible) {
        mSeekBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSeekBarEnabled(boolean enabled) {
        mSeekBar.setEnabled(enabled);
    }

    public void setTimeVisible(boolean visible) {
        mPositionText.setVisibility(visible ? View.VISIBLE : View.GONE);
        setDurationVisible(visible);
    }

    public void setDurationVisible(boolean visible) {
        mDurationText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFullscreenVisible(boolean visible) {
        mFullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setClosedCaptionVisible(boolean visible) {
        mClosedCaptionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRewindButtonVisible(boolean visible) {
        mRewindButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setForwardButtonVisible(boolean visible) {
        mForwardButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        mStopButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDuration(long duration) {
        mDuration = duration;
        // The seek bar holds ints, so the duration must stay within Integer.MAX_VALUE
        // milliseconds, about 24.8 days.
        mSeekBar.setMax((int) duration);
        mDurationText.setText(format(duration));
    }

    public void setPosition(long position) {
        mSeekBar.setProgress((int) position);
        mPositionText.setText(format(position));
    }


    public void setBuffered(long buffered) {
        // Buffered position in milliseconds, drawn as the seek bar's secondary progress.
        mSeekBar.setSecondaryProgress((int) buffered);
    }

    /**
     * Where the seek bar stands, in content time.
     */
    public long getSeekPositionInCT() {
        return mSeekBar.getProgress();
    }

    public void refresh() {
        mBar.invalidate();
    }
}
