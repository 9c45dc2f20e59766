/*
 * Shows and controls playback of a video on a cast receiver: the fragment asks the cast manager to
 * load the stream (or adopts a session already playing it), registers a cast consumer for status
 * callbacks, and polls the receiver once a second through a handler-posted runnable. Each poll
 * converts the receiver's stream position to content time with ad breaks removed, updates the
 * controls bar, fetches artwork until one is found, ticks the activity listener and sends a custom
 * channel message. The updatePlayerStateTo* methods form a small state machine keyed on
 * mCurrentPlayerState that switches status text, info container and progress bar. The sync timer
 * runs between onResume and onPause, and the consumer is removed in onDestroyView.
 */
package app.chromecast.remote;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.media.core.fragments.player.controls.CastPlaybackControls;
import app.analytics.AnalyticsManager;
import app.auth.ImageLoader;
import app.util.Logger;
import app.util.TimeUtils;
import app.videoplayer.BaseVideoPlayerActivity;
import app.core.mobile.callbacks.player.activity.VideoPlayerActivityListener;
import player.controls.ControlsBar;

import com.discovery.discoverygo.chromecast.DiscoveryCastManager;
import com.discovery.discoverygo.chromecast.models.CustomChannelData;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.discovery.models.interfaces.api.streams.IAdBreak;
import com.discovery.velgo.R;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Chromecast version of {@link VideoPlayerFragment}, which casts the current stream to a Chromecast device.
 */
public class ChromecastPlayerFragment extends Fragment implements CastPlaybackControls {

    /**
     * Track id that hasActiveClosedCaptionTrack looks for among the receiver's active track ids to
     * decide whether captions are on.
     */
    public static final long CLOSED_CAPTION_MEDIA_TRACK_ID = 1L;
    /**
     * One second in milliseconds, added to the displayed position in runSyncTimer so the sender's
     * clock lines up with the receiver.
     */
    public static final long SENDER_TIMER_CORRECTION_VALUE = TimeUnit.SECONDS.toMillis(1);

    public View mChromecastInfoContainer;
    public ImageView mBackgroundImage;
    public View mBackgroundImageContainer;
    public ImageView mNetworkImage;
    public View mNetworkImageContainer;
    public LinearLayout mChromecastStatusContainer;
    public TextView mChromecastStatusTextView;
    public TextView mCastingOnTextView;
    public ProgressBar mProgressBar;

    public VideoPlayerActivityListener mVideoPlayerActivityListener;

    public Handler mSyncTimerHandler;
    /**
     * Posted 1000 ms after startSyncTimer and removed from the handler by stopSyncTimer; it calls
     * back into this fragment.
     */
    public Runnable mSyncTimerRunnable = new SyncTimerRunnable(this);
    /**
     * Content-time duration in milliseconds; it stays 0 until updatePlayerStateToPlaying gets a
     * nonzero duration from the cast manager, and while it is 0 getRemainingTime returns -1.
     */
    public long mVideoDurationInCT;

    /**
     * When true, runSyncTimer sends no tick to the activity listener, and setIsAdPlaying disables
     * the controls bar.
     */
    public AtomicBoolean mIsAdPlaying = new AtomicBoolean(false);
    /**
     * Lets runSyncTimer send a final tick when the remaining time has reached exactly 0.
     */
    public AtomicBoolean mIsVideoPlaybackFinished = new AtomicBoolean(false);
    /**
     * Holds a MediaStatus player state; an int field starts at 0, which is PLAYER_STATE_UNKNOWN in
     * the cast library, so a first updatePlayerStateToLoading call returns without touching the
     * UI.
     */
    public int mCurrentPlayerState;

    /**
     * Stays null until artwork is found; while null, every sync tick calls updateCurrentImage
     * again.
     */
    public String mCurrentImageUrl;
    public Handler mUiHandler;

    public IVideoPlayerViewModel mVideoPlayerViewModel;

    public String TAG = Logger.getTag(ChromecastPlayerFragment.class);
    public VideoCastConsumer mVideoCastConsumer;
    public ControlsBar mControlsBar;

    public IVideoContentModel mVideoContent;
    public VideoStream mVideoStream;

    /**
     * Serialized once and sent to the receiver on every sync tick.
     */
    public final String mIsPlayingContentCustomChannelJson = new CustomChannelData(CustomChannelData.CustomChannelType.IS_PLAYING_CONTENT).toString();

    public ChromecastPlayerFragment() {
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement VideoPlayerActivityListener; the cast failure is
            // rethrown with a message naming the activity.
            mVideoPlayerActivityListener = (VideoPlayerActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IVideoPlayerActivityListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.verbose("onCreate");
        super.onCreate(savedInstanceState);
        Bundle savedState = getArguments();
        // Arguments must carry the parcelables under "video_content" and "video_stream";
        // setVideoData can replace both later.
        mVideoContent = (IVideoContentModel) savedState.getParcelable("video_content");
        mVideoStream = (VideoStream) savedState.getParcelable("video_stream");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.verbose("onCreateView");
        View v = inflater.inflate(R.layout.fragment_video_player_chromecast, container, false);

        // Set the ControlsBar
        View controlsBarContainer = v.findViewById(R.id.controlsbar_container);
        if (controlsBarContainer != null) {
            // The controls bar is built only when the layout has its container, and every other
            // use in this class except onViewCreated and initAdMarkers checks for null first.
            mControlsBar = new ControlsBar(controlsBarContainer, new CastControlListener(this));
        }

        mProgressBar = (ProgressBar) v.findViewById(R.id.custom_progressbar);

        mChromecastInfoContainer = v.findViewById(R.id.chromecast_info_container);

        mBackgroundImageContainer = v.findViewById(R.id.chromecast_background_image_container);
        mBackgroundImage = (ImageView) v.findViewById(R.id.chromecast_background_image);

        mNetworkImageContainer = v.findViewById(R.id.chromecast_network_image_container);
        mNetworkImage = (ImageView) v.findViewById(R.id.chromecast_network_image);

        mChromecastStatusContainer = (LinearLayout) v.findViewById(R.id.chromecast_status_container);
        mChromecastStatusTextView = (TextView) v.findViewById(R.id.chromecast_status);
        mCastingOnTextView = (TextView) v.findViewById(R.id.casting_on);
        mCastingOnTextView.setText(DiscoveryCastManager.mCastManager.getDeviceName());
        // Tints the first compound drawable (the start/left icon) of the device-name label grey by
        // multiplying its colors.
        mCastingOnTextView.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.MULTIPLY));

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.verbose("onViewCreated");

        // Live video gets no seek bar, duration, rewind or forward; it shows the network image
        // instead of the background image, and its status text aligns to the start.
        mControlsBar.setSeekBarEnabled(!mVideoContent.isLiveVideo());
        mControlsBar.setDurationVisible(!mVideoContent.isLiveVideo());
        mControlsBar.setRewindButtonVisible(!mVideoContent.isLiveVideo());
        mControlsBar.setForwardButtonVisible(!mVideoContent.isLiveVideo());

        mBackgroundImageContainer.setVisibility(mVideoContent.isLiveVideo() ? View.GONE : View.VISIBLE);
        mNetworkImageContainer.setVisibility(mVideoContent.isLiveVideo() ? View.VISIBLE : View.GONE);
        mChromecastStatusContainer.setGravity(mVideoContent.isLiveVideo() ? Gravity.START : Gravity.CENTER_HORIZONTAL);

        // The consumer is registered before requestStatus so the status reply reaches it.
        initVideoCastConsumer();

        if (DiscoveryCastManager.mCastManager.isConnected()){
            DiscoveryCastManager.mCastManager.requestStatus();
            updatePlayerStateToIdle();
        }
        // Clears any shown artwork and resets mCurrentImageUrl to null, which makes the sync timer
        // fetch artwork from the receiver.
        setCurrentImage((String) null);

        // If the receiver already plays this content, only the UI switches to playing; otherwise a
        // load request is sent and later state changes come through the consumer.
        if (DiscoveryCastManager.mCastManager.isCurrentlyPlaying(mVideoContent)) {
            Logger.debug("Video is already playing on the receiver, resuming UI only");
            updatePlayerStateToPlaying();
        } else {
            Logger.debug("Requesting receiver to load video");
            DiscoveryCastManager.mCastManager.loadVideo(mVideoStream, mVideoContent);
        }

        view.setOnTouchListener(new PlayerTouchListener(this));
    }

    @Override
    public void onPause() {
        Logger.verbose("onPause");
        // Polling stops whenever the fragment is not in the foreground; onResume restarts it.
        stopSyncTimer();
        if (isRemoteMediaPlaying()) {
            AnalyticsManager.stopComScore();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.verbose("onResume");
        if (getActivity() instanceof BaseVideoPlayerActivity && DiscoveryCastManager.mCastManager.isCasting()) {
            ((BaseVideoPlayerActivity)getActivity()).setOverlayVisible(false);
        }
        // Polling starts here, on the main thread, which is the thread the new Handler in
        // startSyncTimer binds to.
        startSyncTimer();
        AnalyticsManager.initConviva(getActivity());
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        Logger.verbose("onDestroyView");
        stopSyncTimer();
        if (mVideoCastConsumer != null) {
            // Unregisters the consumer so receiver callbacks stop reaching this fragment once its
            // views are gone.
            DiscoveryCastManager.mCastManager.removeVideoCastConsumer(mVideoCastConsumer);
        }
        if (mControlsBar != null) {
            mControlsBar.release();
        }
        mBackgroundImage = null;
        mNetworkImage = null;
        mChromecastStatusTextView = null;
        mCastingOnTextView = null;
        super.onDestroyView();
    }

    @Override
    public void setVideoData(IVideoContentModel videoContent, VideoStream videoStream, IVideoPlayerViewModel videoPlayerVM) {
        mVideoContent = videoContent;
        mVideoStream = videoStream;
        this.mVideoPlayerViewModel = videoPlayerVM;
    }

    @Override
    public void setAdControlsVisible(boolean visible) {
        if (mControlsBar != null) {
            mControlsBar.setVisible(visible);
        }
    }

    @Override
    public boolean isSeekable() {
        // Seeking through this interface is reported as unavailable while casting.
        return false;
    }

    @Override
    public long getCurrentContentTime() {
        try {
            // The receiver plays stream time; ad breaks are taken out. Negative positions become
            // 0, and any failure from the cast manager also gives 0.
            return Math.max(0, mVideoStream.convertStreamTimeToContentTimeInMs(DiscoveryCastManager.mCastManager.getCurrentMediaPosition()));
        } catch (Exception e) {
            Logger.error(e);
        }
        return 0;
    }

    public long getVideoDurationInCT() {
        return mVideoDurationInCT;
    }

    public long getRemainingTime() {
        // Example: with a 60000 ms duration and a content position of 45000 ms, the 15000 ms
        // difference is rounded by TimeUtils.roundToSeconds; before the duration is known the
        // result is -1.
        if (getVideoDurationInCT() > 0) {
            return TimeUtils.roundToSeconds(getVideoDurationInCT() - getCurrentContentTime());
        }
        return -1;
    }

    public void updateControlsBar() {
        if (mControlsBar != null) {
            // The bar shows its playing state only for PLAYER_STATE_PLAYING; idle, paused and
            // unknown all show as not playing.
            mControlsBar.setPlayingState(mCurrentPlayerState == MediaStatus.PLAYER_STATE_PLAYING);
            mControlsBar.refresh();
        }
    }

    public void resetControls() {
        if (mControlsBar != null) {
            mControlsBar.reset();
        }
    }

    private void initVideoCastConsumer() {
        Logger.verbose("initVideoCastConsumer");
        mVideoCastConsumer = new CastConsumer(this);
        DiscoveryCastManager.mCastManager.addVideoCastConsumer(mVideoCastConsumer);
    }

    public final void showChromecastInfo() {
        if (mChromecastInfoContainer != null) {
            mChromecastInfoContainer.setVisibility(View.VISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public final boolean isAdPlaying() {
        return mIsAdPlaying.get();
    }

    public boolean isRemoteMediaPlaying() {
        return DiscoveryCastManager.mCastManager.isRemoteMediaPlaying();
    }

    public final void updateCurrentImage() {
        // Locks the same monitor as the synchronized setCurrentImage, so choosing and applying the
        // image happen as one step.
        synchronized (this) {
            String imageUrl = null;
            WebImage currentImage = null;
            MediaInfo mediaInfo = DiscoveryCastManager.mCastManager.getRemoteMediaInformation();
            if (mediaInfo != null && 
                mediaInfo.getMetadata() != null && 
                mediaInfo.getMetadata().hasImages()) {

                for (WebImage image : mediaInfo.getMetadata().getImages()) {
                    // Keeps the widest image; on equal widths the first one seen wins. With no
                    // metadata or no images, imageUrl stays null and the current artwork is
                    // cleared.
                    if (currentImage == null || image.getWidth() > currentImage.getWidth()) {
                        currentImage = image;
                    }
                }

                if (currentImage != null && currentImage.getUrl() != null) {
                    imageUrl = currentImage.getUrl().toString();
                }
            }
            Logger.info(String.format("updateCurrentImage - %s", imageUrl));
            setCurrentImage(imageUrl);
        }
    }

    public final void runSyncTimer() {
        // Does nothing while disconnected; any exception inside is logged and not rethrown.
        if (DiscoveryCastManager.mCastManager.isConnected()) {
            try {
                long currentPosition = getCurrentContentTime();
                long videoDuration = getVideoDurationInCT();
                long remainingTime = getRemainingTime();

                // Logs only when the rounded position is a multiple of 5, so the log is not
                // written on every tick.
                if (currentPosition > 0 && videoDuration > 0 && TimeUtils.roundToSeconds(currentPosition) % 5 == 0) {
                    Logger.debug(String.format("runSyncTimer(%d, %d, %d)", currentPosition, videoDuration, remainingTime));
                }

                // ControlsBar
                if (mControlsBar != null) {
                    // Add one second to the sender's position so it aligns with the receiver
                    long displayedPosition = currentPosition;
                    // Example: a position of 30000 ms with 20000 ms remaining is shown as 31000
                    // ms; a position of 800 ms, or any position with 1000 ms or less remaining, is
                    // shown unchanged.
                    if (currentPosition > 1000 && remainingTime > 1000) {
                        // Not adding the SENDER_TIMER_CORRECTION_VALUE when the remaining time is
                        // almost 0 filters out the last few ms after playback has finished
                        displayedPosition += SENDER_TIMER_CORRECTION_VALUE;
                    }
                    mControlsBar.setPosition(displayedPosition);
                    mControlsBar.setDuration(videoDuration);
                }

                // Image
                if (mCurrentImageUrl == null) {
                    updateCurrentImage();
                }

                // && binds tighter than ||, so a tick is sent when no ad plays and either time
                // remains or playback finished at exactly 0; a remaining time of -1 (duration
                // unknown) sends no tick.
                if (!isAdPlaying() && (remainingTime > 0 || remainingTime == 0 && mIsVideoPlaybackFinished.get())) {
                    mVideoPlayerActivityListener.onVideoPlayerTick(currentPosition, videoDuration, remainingTime);
                }

                DiscoveryCastManager.mCastManager.sendDataMessage(mIsPlayingContentCustomChannelJson);

            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public final void startSyncTimer() {
        Logger.verbose("startSyncTimer");
        // Removing any pending post first keeps at most one scheduled runnable per fragment.
        stopSyncTimer();
        // A no-argument Handler binds to the calling thread's looper, so this must be called on a
        // thread that has one.
        mSyncTimerHandler = new Handler();
        mSyncTimerHandler.postDelayed(mSyncTimerRunnable, 1000);
    }

    public final void stopSyncTimer() {
        Logger.verbose("stopSyncTimer");
        if (mSyncTimerHandler != null) {
            mSyncTimerHandler.removeCallbacks(mSyncTimerRunnable);
        }
        mSyncTimerHandler = null;
    }

    public final void updatePlayerStateToLoading() {
        // Each updatePlayerStateTo* method returns early when already in its state, so repeated
        // status callbacks do not redo the UI work.
        if (mCurrentPlayerState == MediaStatus.PLAYER_STATE_UNKNOWN) {
            return;
        }

        Logger.verbose("updatePlayerStateToLoading");

        mCurrentPlayerState = MediaStatus.PLAYER_STATE_UNKNOWN;

        Logger.verbose("updatePlayerStateToLoading");
        
        if (mChromecastInfoContainer != null) {
            mChromecastInfoContainer.setVisibility(View.GONE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        updateControlsBar();
    }

    public final void updatePlayerStateToIdle() {
        if (mCurrentPlayerState == MediaStatus.PLAYER_STATE_IDLE) {
            return;
        }

        Logger.verbose("updatePlayerStateToIdle");

        mCurrentPlayerState = MediaStatus.PLAYER_STATE_IDLE;

        if (mChromecastStatusTextView != null) {
            mChromecastStatusTextView.setText(getString(R.string.cast_idle));
        }

        showChromecastInfo();

        updateControlsBar();
    }

    public final void updatePlayerStateToPlaying() {
        // The duration is fetched before the early return below, so it is filled in even when the
        // state is already PLAYING; once nonzero it is never fetched again, so ad markers are
        // built at most once.
        if (mVideoDurationInCT == 0) {
            long duration = DiscoveryCastManager.mCastManager.getMediaDuration();
            if (duration != 0) {
                // The receiver reports stream duration, which includes ad breaks; it is converted
                // to content time so it matches getCurrentContentTime.
                mVideoDurationInCT = mVideoStream.convertStreamTimeToContentTimeInMs(Long.valueOf(duration));

                // Set ad Markers - Ad Break time coming in from the API is not in content time, so it needs to be converted
                initAdMarkers(mVideoDurationInCT);
            } else {
                Logger.info("Stream duration from VideoCastManager is 0");
            }
        }
        if (mCurrentPlayerState == MediaStatus.PLAYER_STATE_PLAYING) {
            return;
        }

        Logger.verbose("updatePlayerStateToPlaying");

        mCurrentPlayerState = MediaStatus.PLAYER_STATE_PLAYING;

        if (mChromecastStatusTextView != null) {
            mChromecastStatusTextView.setText(getString(R.string.cast_playing_on));
        }

        showChromecastInfo();

        updateControlsBar();
    }

    private void initAdMarkers(Long videoDuration) {
        Logger.debug("initAdMarkers");
        // Markers are fractions of the bar: a start converted to content time of 480 s in a
        // 1200000 ms (1200 s) video gives 0.4, and values above 1.0 are clamped to 1.0.
        float durationInSeconds = videoDuration.longValue() / 1000.0F;
        List<IAdBreak> adBreaks = mVideoStream.getAdBreaks();
        if (mVideoStream != null && !adBreaks.isEmpty() && videoDuration.longValue() != 0L) {
            List<Float> markers = new ArrayList<>();
            for (int i = 0; i < adBreaks.size(); i++) {
                Double startTime = adBreaks.get(i).getStartTime();
                float markerPosition = mVideoStream.convertStreamTimeToContentTime(startTime).floatValue() / durationInSeconds;
                if (markerPosition > 1.0F) {
                    markerPosition = 1.0F;
                }
                // Breaks with a duration of 0 or less get no marker.
                if (adBreaks.get(i) != null && adBreaks.get(i).getDuration() > 0.0) {
                    markers.add(markerPosition);
                }
            }
            mControlsBar.getSeekBar().setMarkers(markers);
        }
    }

    public final void updatePlayerStateToPaused() {
        if (mCurrentPlayerState == MediaStatus.PLAYER_STATE_PAUSED) {
            return;
        }

        Logger.verbose("updatePlayerStateToPaused");

        mCurrentPlayerState = MediaStatus.PLAYER_STATE_PAUSED;

        if (mChromecastStatusTextView != null) {
            mChromecastStatusTextView.setText(getString(R.string.cast_paused_on));
        }

        showChromecastInfo();
        // Pausing always sets the bar to unmuted.
        setMuted(false);
        updateControlsBar();
    }

    public void setIsAdPlaying(boolean isAdPlaying) {
        Logger.info(String.format("setIsAdPlaying(%s)", String.valueOf(isAdPlaying)));
        mIsAdPlaying.set(isAdPlaying);
        // The listener hears about every call, even when the flag did not change.
        if (isAdPlaying()) {
            mVideoPlayerActivityListener.onChromecastAdStarted();
        } else {
            mVideoPlayerActivityListener.onChromecastAdEnded();
        }
        if (mControlsBar != null) {
            mControlsBar.setControlsEnabled(!isAdPlaying());
            // The bar's mute state is set to the inverse of the ad flag: false while an ad plays
            // and true once it ends.
            setMuted(!isAdPlaying());
        }
    }

    public void setIsVideoPlaybackFinished(boolean isVideoPlaybackFinished) {
        mIsVideoPlaybackFinished.set(isVideoPlaybackFinished);
    }

    @Override
    public void setMuted(boolean isMuted) {
        if (mControlsBar != null) {
            mControlsBar.setMuted(isMuted);
        }
    }

    public final boolean hasActiveClosedCaptionTrack(MediaStatus mediaStatus) {
        boolean hasCaptionTrack = false;

        // A null or empty list of active tracks gives false; otherwise the whole list is scanned
        // for the caption track id.
        if (mediaStatus.getActiveTrackIds() != null && mediaStatus.getActiveTrackIds().length > 0) {
            for (long activeTrackId : mediaStatus.getActiveTrackIds()) {
                if (activeTrackId == CLOSED_CAPTION_MEDIA_TRACK_ID) {
                    hasCaptionTrack = true;
                }
            }
        }

        return hasCaptionTrack;
    }

    public final synchronized void setCurrentImage(String imageUrl) {
        Logger.verbose(String.format("setCurrentImage(%s)", imageUrl));
        if (imageUrl == null) {
            // Live video draws into the network image and other video into the background image; a
            // null URL empties that view instead of loading.
            if (mVideoContent.isLiveVideo()) {
                mNetworkImage.setImageBitmap(null);
            } else {
                mBackgroundImage.setImageBitmap(null);
            }

        } else {
            if (mVideoContent.isLiveVideo()) {
                ImageLoader.loadImageSized(mNetworkImage.getContext(), imageUrl, mNetworkImage, null, null);
            } else {
                ImageLoader.loadImageSized(mBackgroundImage.getContext(), imageUrl, mBackgroundImage, null, null);
            }
        }
        // Recording the URL stops runSyncTimer from fetching artwork again once it is non-null.
        mCurrentImageUrl = imageUrl;
    }

    @Override
    public void stopPlayback() {
        AnalyticsManager.stopComScore();
        AnalyticsManager.pauseNielsen();
        DiscoveryCastManager.mCastManager.stop();
    }

    @Override
    public void resumePlayback() {
        // Resumes by seeking to the receiver's current position and playing, with the position
        // narrowed to an int for the call.
        DiscoveryCastManager.mCastManager.seekAndPlay((int) DiscoveryCastManager.mCastManager.getCurrentMediaPosition());
    }

    @Override
    public void pausePlayback() {
        // Pausing stops only the content analytics, while stopPlayback also pauses the ad
        // analytics before stopping the receiver.
        AnalyticsManager.stopComScore();
        DiscoveryCastManager.mCastManager.pause();
    }
}
