/*
 * Plays a video or live stream locally through VideoPlayer on a SurfaceView. It turns the player's
 * callbacks into control-bar updates, ad-break handling, analytics (Conviva, Nielsen, ComScore,
 * Moat), ad and view beacons, Uplynk ping requests and calls on the host activity's listener.
 * Setup runs in lifecycle order: onAttach binds the listener, onCreate reads the arguments,
 * setVideoData works out a resume position, onViewCreated builds both controls bars and registers
 * for surface events, and surfaceCreated creates, prepares and starts the player. During playback
 * onMediaProgress handles content and onAdProgress handles ad breaks; both share mIsAdPlaying and
 * mCurrentAdBreakIndex and end in onTimeUpdate, which drives the per-second tick, view beacons and
 * pings. The public getters and setters let helper objects built with this fragment read and
 * change the seek, ping and progress-check state.
 */
package app.core.mobile.fragments.player.local;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.query.Query;
import app.web.url.builder.UrlBuilder;
import app.core.ServiceLocator;
import app.client.core.net.api.ApiClient;
import app.chromecast.remote.AdControlsListener;
import app.chromecast.remote.PingErrorListener;
import app.chromecast.remote.PingSuccessListener;
import app.chromecast.remote.PlaybackTimerTask;
import app.chromecast.remote.VideoControlsListener;
import player.controls.ControlsBar;
import app.videoplayer.BaseVideoPlayerActivity;
import app.media.core.fragments.player.controls.CastPlaybackControls;
import app.core.mobile.callbacks.player.activity.VideoPlayerActivityListener;
import app.analytics.AnalyticsManager;
import app.core.mobile.managers.continuewatching.ContinueWatchingManager;
import app.auth.RequestTracker;
import app.content.fetch.AffiliateRepository;
import app.core.mobile.tracking.impressions.AdImpressionSender;
import app.util.Logger;
import app.core.mobile.utils.MoatEventDispatcher;
import app.util.TimeUtils;
import app.core.ads.beacons.AdBeaconSender;
import app.core.ads.beacons.AdUtils;
import app.core.events.beacons.builders.AdBeaconBuilder;
import app.core.config.features.FeatureFlags;
import app.core.player.VideoPlayer;
import app.core.player.listeners.PlayerStateListener;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.player.PlayerStateManager;
import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.discovery.models.api.streams.AdBreak;
import com.discovery.models.enums.BeaconActionEnum;
import com.discovery.models.enums.UplynkEventType;
import com.discovery.models.interfaces.api.streams.IAd;
import com.discovery.models.interfaces.api.streams.IAdBreak;
import com.discovery.models.interfaces.api.streams.IBeacon;
import com.discovery.velgo.R;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.gson.Gson;
import com.moat.analytics.mobile.dsy.MoatAdEventType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fragment responsible for local playback of video content; manages timing and reporting of
 * ad break and video player events.
 */
public class VideoPlayerFragment extends Fragment implements CastPlaybackControls, SurfaceHolder.Callback, PlayerStateListener, VideoPlayer.Listener  {
    public static final int INTERVAL_IN_SECONDS = 1;
    /**
     * Argument key read in onCreate into mIsDisconnectedFromCC; when true, onResume leaves
     * playback paused and the next initVideoPlayer pauses instead of playing.
     */
    public static final String BUNDLE_START_AFTER_DISCONNECT_CAST = "local_player_after_disconnect_cast";

    public String TAG = Logger.getTag(VideoPlayerFragment.class);

    /**
     * Assigned in onAttach by casting the host activity; most playback, ad and error events are
     * reported through it, so it must be set before any player callback arrives.
     */
    public VideoPlayerActivityListener mVideoPlayerActivityListener;

    /**
     * ErrorTimeoutRunnable reports its error only while this handler is non-null, so setting it to
     * null suppresses a pending timeout's report.
     */
    public Handler mErrorTimeoutHandler;
    public ErrorTimeoutRunnable mErrorTimeoutRunnable;

    /**
     * Set true only when the player reaches READY with playWhenReady, and false when it is READY
     * but paused or has ENDED; stopPlayback and pausePlayback read it to decide whether to pause
     * or report a pause.
     */
    public boolean mIsVideoPlaying;

    /**
     * When true, resumePlayback only reactivates the video controls bar and does not call play, so
     * a user pause survives onResume.
     */
    public boolean mHasUserPausedPlayback;
    /**
     * Set by seekToAdBreak; when that break ends, onMediaProgress seeks to mSeekPositionInST,
     * clears this flag and skips the rest of that progress update.
     */
    public boolean mLastActiveAdBreakPlaying;

    /**
     * Stream-time duration in milliseconds, read from the player on each READY state and passed to
     * onTimeUpdate for the time-left value.
     */
    public long mVideoDuration;
    /**
     * Content-time version of mVideoDuration, converted by the stream; the controls bar, ad
     * markers and listener callbacks use this one.
     */
    public long mVideoDurationInCT;

    public IVideoContentModel mVideoContent;
    public IVideoPlayerViewModel mVideoPlayerViewModel;
    public VideoStream mVideoStream;
    /**
     * Index reported by the player in onAdProgress; getAdBreak resolves it against
     * mLiveStreamAdBreaks for live content or against the stream's ad breaks for VOD.
     */
    public int mCurrentAdBreakIndex;
    /**
     * Stream-time resume position set by setVideoData. A non-zero value makes initVideoPlayer seek
     * there and makes the first ping a START plus SEEK pair; onTimeUpdate clears it after the
     * first tick.
     */
    public long mResumePositionMilliseconds;
    /**
     * Set true when the player is created so that prepare runs exactly once for that instance;
     * later surface recreations reuse the prepared player.
     */
    public boolean mPlayerRequiresPreparation;

    /**
     * Stream-time position that onMediaProgress seeks to after a break reached through
     * seekToAdBreak finishes.
     */
    public long mSeekPositionInST;

    /**
     * Stream-time position before a seek. While non-zero, sendPlayheadPing sends a SEEK ping whose
     * from-time is this value in whole seconds; onTimeUpdate resets it to 0 after one tick.
     */
    public long mPositionBeforeSeek;
    /**
     * Created by startProgressChangedCheck and set to null by stopProgressChangedCheck, so a null
     * handler means the progress-check loop is stopped.
     */
    public Handler mProgressChangedHandler;
    public Runnable mProgressChangedRunnable;
    /**
     * Read and changed only through the public accessors near the end of the class.
     */
    public int mProgressChangedCounter;
    /**
     * Reset to -1 by each startProgressChangedCheck before the runnable is first posted.
     */
    public long mProgressChangedLastCheckTime;

    /**
     * Views are looked up in onCreateView; mProgressBar is set to null again in onDestroyView.
     */
    public AspectRatioFrameLayout mVideoFrame;
    public SurfaceView mSurfaceView;
    public ProgressBar mProgressBar;
    public ControlsBar mVideoControlsBar;
    public ControlsBar mAdControlsBar;
    public VideoPlayer mVideoPlayer;

    public Button mAdButton;
    public SubtitleView mSubtitles;

    /**
     * Live-stream breaks built by addAdBreakFromJson, unique by exact start time; onMediaProgress
     * drops a break once it is inactive or its end has passed.
     */
    public List<IAdBreak> mLiveStreamAdBreaks = new ArrayList<>();

    /**
     * Last whole-second offset into the current break sent to Nielsen; starting at -1 makes the
     * first onAdProgress always send.
     */
    public long mNielsenOldPlayHeadPosition = -1;

    public ConcurrentHashMap<Long,String> mAdTimeOffsetHashMap = new ConcurrentHashMap<>();
    /**
     * Incremented by reportAdBreakStart at each live break start, so it doubles as the live pod
     * index for the Conviva pod start and pod end calls.
     */
    public int mLiveStreamAdBreakCount;

    /**
     * Copied from the arguments in onCreate and cleared by initVideoPlayer after its single paused
     * start, and again in onDestroyView.
     */
    public boolean mIsDisconnectedFromCC = false;

    public final long HALF_MINUTE_IN_SECONDS = 30;
    /**
     * 1000, a long, used to convert between seconds and milliseconds; dividing a long by it
     * truncates, so 12,999 ms becomes 12.
     */
    public final long SECOND_IN_MILLISECONDS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Break index plus one, set when onAdProgress starts a break; VOD pod start and pod end calls
     * report it.
     */
    public int mConvivaAdPodIndex;

    /**
     * Changed only by incrementHeartBeatCounter.
     */
    public int mHeartBeatCounter = 0;

    /**
     * Whole-second stream position of the last onTimeUpdate; -1 means no tick yet, which
     * sendPlayheadPing and onTimeUpdate use to detect the start of playback.
     */
    public long mOldPlayheadPositionSeconds = -1;

    /**
     * Set true when onAdProgress starts a non-empty break and false when content progress,
     * stopPlayback or onMediaProgress ends it; it gates the ad controls, view beacons and Conviva
     * states.
     */
    public AtomicBoolean mIsAdPlaying = new AtomicBoolean(false);

    /**
     * Set to null by onMediaProgress after the seek back from a break reached through
     * seekToAdBreak.
     */
    public List<IBeacon> mAdBreakBeacons = new ArrayList<>();

    /**
     * Stream time, in seconds, at which the next regular ping is due; -1 means none is due.
     * sendUplynkPing always resets it to -1, so a new time must be set through
     * setPingApiNextTimeInSeconds.
     */
    public double mPingApiNextTimeInSeconds = -1;

    /**
     * When disabled, beacons are not sent over the network but are still marked sent and tracked.
     */
    public FeatureFlags mFeatures = ServiceLocator.get(FeatureFlags.class);


    /**
     * Whole-second stream position of the previous VOD tick, used by onTimeUpdate to measure how
     * far playback moved since then.
     */
    public long mPreviousContentTimeUpdate = 0;

    /**
     * NOTE: This value is only intended to calculate a video's view timeline values.
     * -----------------------------------------------------------------------------
     * This value updates when:
     * 1. When video content progresses and when playback is NOT an AD
     * 2. A new delta of change in video content is detected
     * 3. Based off of the previous time update for video content
     */
    public long mTotalContentTimeProgressed = 0;

    /**
     * Returns true when there is no activity, when it is finishing, or when it is destroyed on API
     * 17 and later, where isDestroyed exists.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final boolean isActivityDestroyed() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Delayed error report that routes its message through onErrorMessage, which stops playback
     * and notifies the listener.
     */
    private class ErrorTimeoutRunnable implements Runnable {

        public String mError;

        public ErrorTimeoutRunnable(String error) {
            mError = error;
        }

        @Override
        public void run() {
            // A handler cleared to null acts as a cancel flag for a runnable that is already
            // queued.
            if (mErrorTimeoutHandler != null) {
                onErrorMessage(mError);
            }
        }
    }

    /**
     * Pauses only when playing, then stops the progress loop and hides the ad bar. If an ad break
     * was in progress, it clears the ad flag before reportAdBreakPlaying sends the pod end and
     * tells the listener the ad was interrupted.
     */
    @Override
    public void stopPlayback() {
        Logger.debug("stopVideoPlayback");
        if (isVideoPlaying()) {
            mVideoPlayer.pause();
        }
        stopProgressChangedCheck();

        Logger.debug("stopAdTimer");
        hideAdControls();
        if (isAdPlaying()) {
            mVideoControlsBar.reset();
            hideControlsBar();
            mIsAdPlaying.set(false);
            reportAdBreakPlaying();
            mVideoPlayerActivityListener.onLocalAdInterrupted();
        }
    }

    public final boolean isAdPlaying() {
        return mIsAdPlaying.get();
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.debug("onAttach");
        super.onAttach(activity);
        try {
            mVideoPlayerActivityListener = (VideoPlayerActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IVideoPlayerActivityListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate");
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        IVideoContentModel videoContentModel = arguments.getParcelable("video_content");
        VideoStream videoStream = arguments.getParcelable("video_stream");
        IVideoPlayerViewModel videoPlayerViewModel = arguments.getParcelable("video_player_view_model");
        mIsDisconnectedFromCC = arguments.getBoolean(BUNDLE_START_AFTER_DISCONNECT_CAST);

        setVideoData(videoContentModel, videoStream, videoPlayerViewModel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView");
        View mRoot = inflater.inflate(R.layout.fragment_video_player_local, container, false);
        mVideoFrame = mRoot.findViewById(R.id.video_frame);
        mSurfaceView = mRoot.findViewById(R.id.surface_view);
        mSubtitles = mRoot.findViewById(R.id.subtitles);
        mAdButton = mRoot.findViewById(R.id.btn_more_from_this_advertiser);
        mRoot.setOnTouchListener(new ControlsTouchListener(this));
        mProgressBar = mRoot.findViewById(R.id.custom_progressbar);
        super.onCreateView(inflater, container, savedInstanceState);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        AnalyticsManager.releasePlayerStateManager();
        AnalyticsManager.cleanupConvivaSession();

        if (AnalyticsManager.mConvivaInitialized) {
            if (AnalyticsManager.mConvivaClient == null) {
                Log.w(AnalyticsManager.TAG, "Unable to deinit since client has not been initialized");
            } else {
                if (AnalyticsManager.mAndroidSystemFactory != null) {
                    AnalyticsManager.mAndroidSystemFactory.release();
                    AnalyticsManager.mAndroidSystemFactory = null;
                }
                // A failed client release is logged, and the client reference and init flag are
                // still cleared below.
                try {
                    AnalyticsManager.releasePlayerStateManager();
                    AnalyticsManager.mConvivaClient.release();
                } catch (Exception exception) {
                    Log.e(AnalyticsManager.TAG, "Failed to release client");
                }
                AnalyticsManager.mConvivaClient = null;
                AnalyticsManager.mConvivaInitialized = false;
            }
        }

        if(mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView");
        mIsDisconnectedFromCC = false;
        stopPlayback();
        if(mVideoControlsBar != null) mVideoControlsBar.release();
        if(mAdControlsBar != null) mAdControlsBar.release();
        mProgressBar = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.debug("onDetach");
        super.onDetach();
    }

    @Override
    public void onError(Exception error) {
        Logger.error("onError: " + error.getMessage());
        hideLoaderView();
        String errorMessage = error.getMessage() == null ? error.toString() : error.getMessage();
        try {
            //Notify Conviva that an error has occurred
            PlayerStateManager playerStateManager = AnalyticsManager.getPlayerStateManager();
            if (playerStateManager != null) {
                playerStateManager.sendError(errorMessage, Client.ErrorSeverity.FATAL);
            }
            AnalyticsManager.reportConvivaError(errorMessage, true);
        } catch (Exception exception) {
            //Swallow the exception to keep from crashing app..
        }

        mVideoPlayerActivityListener.onVideoPlayerError(error.getMessage());
    }

    /**
     * Registering the surface callback here means the player is created only in surfaceCreated,
     * after both bars exist. For live content the seek, time, fullscreen and caption controls are
     * hidden and the ad bar runs in live mode.
     */
    public void onFragmentDataLoaded() {
        Logger.debug("onFragmentDataLoaded");
        hideLoaderView();
        mSurfaceView.getHolder().addCallback(this);
        mVideoControlsBar = new ControlsBar(getView().findViewById(R.id.asset_controls_container), new VideoControlsListener(this));
        if(mVideoContent.isLiveVideo()) {
            mVideoControlsBar.setSeekVisible(false);
            mVideoControlsBar.setTimeVisible(false);
            mVideoControlsBar.setFullscreenVisible(false);
            mVideoControlsBar.setClosedCaptionVisible(false);
        }
        mAdControlsBar = new ControlsBar(getView().findViewById(R.id.ad_controls_container), new AdControlsListener(this));
        mAdControlsBar.reset();
        if(mVideoContent.isLiveVideo()) {
            mAdControlsBar.setLiveMode();
        }
    }

    @Override
    public void onPause() {
        Logger.debug("onPause");
        if (getActivity() instanceof BaseVideoPlayerActivity) {
            ((BaseVideoPlayerActivity) getActivity()).toggleKeepScreenOn(false);
        }
        pausePlayback();
        AnalyticsManager.cleanupConvivaSession();
        stopProgressChangedCheck();
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        if (getActivity() instanceof BaseVideoPlayerActivity) {
            ((BaseVideoPlayerActivity) getActivity()).toggleKeepScreenOn(true);
        }
        if (mIsDisconnectedFromCC) {
            if (mVideoControlsBar != null) {
                mVideoControlsBar.setActive(false);
            }
        } else {
            resumePlayback();
        }

        // Initialize and create conviva sessions
        AnalyticsManager.prepareConvivaSession(getActivity(), mVideoContent);
        AnalyticsManager.createConvivaSession(getActivity(), mVideoContent, mVideoStream, mVideoPlayerViewModel);

        // If an ad is playing set the ad controls bar to active
        if (isAdPlaying()) {
            hideLoaderView();
            try {
                if(!mVideoContent.isLiveVideo()) {
                    AnalyticsManager.playComScoreAds(getActivity(), (Video) mVideoContent);
                }
                mAdControlsBar.setActive(true);
                IAdBreak adBreak = getAdBreak(mCurrentAdBreakIndex);
                mVideoPlayerActivityListener.onLocalAdStarted(adBreak.getPosition().getValue(), mVideoContent.getId());
                AnalyticsManager.loadNielsenAdMetaData(getActivity(), adBreak.getType(), mVideoContent.getId());
            } catch (IndexOutOfBoundsException exception) {
                Logger.error(String.format("onResume() - current adBreak index (%d) does not exist in stream response for video id: %s",
                        mCurrentAdBreakIndex, mVideoContent.getId()));
            }
        } else if(!mVideoContent.isLiveVideo()) {
            AnalyticsManager.buildNielsenContentMetaData(getActivity(), mVideoContent);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        Logger.info("onStop");
        super.onStop();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        Logger.debug(String.format("onVideoSizeChanged(%d, %d, %d, %f)", width, height, unAppliedRotationDegrees, pixelWidthHeightRatio));
        mVideoFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.debug("onViewCreated");
        AnalyticsManager.initConviva(getActivity().getApplicationContext());
        onFragmentDataLoaded();
    }

    public final void showLoaderView() {
        // Skips the call when the bar is already visible, and does nothing once onDestroyView has
        // cleared the reference.
        if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoaderView() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        initVideoPlayer(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mVideoPlayer != null) {
            mVideoPlayer.detachSurface();
        }
    }

    /**
     * Returns whether a video is currently playing
     *
     * @return true while the video is playing
     */
    public boolean isVideoPlaying() {
        return mIsVideoPlaying;
    }

    /**
     * Resets the resume and seek positions of the player.
     */
    public void resetResumeAndSeekPositions() {
        // Called at the end of every onTimeUpdate, so the resume and seek markers affect only the
        // first tick after they are set.
        if (mResumePositionMilliseconds != 0) mResumePositionMilliseconds = 0;
        if (mPositionBeforeSeek != 0) mPositionBeforeSeek = 0;
    }

    public final void stopProgressChangedCheck() {
        Logger.debug("stopProgressChangedCheck");
        // Removing the callbacks cancels any queued run of the timer task, and the null handler
        // marks the loop as stopped for getProgressChangedHandler.
        if (mProgressChangedHandler != null) {
            mProgressChangedHandler.removeCallbacks(mProgressChangedRunnable);
            mProgressChangedHandler = null;
        }
        hideLoaderView();
    }

    /**
     * Stops any running loop first, so only one timer task is ever queued, then posts a new one at
     * once on a Handler bound to the calling thread's looper.
     */
    private void startProgressChangedCheck() {
        Logger.debug("startProgressChangedCheck");
        stopProgressChangedCheck();
        mProgressChangedLastCheckTime = -1;
        mProgressChangedRunnable = new PlaybackTimerTask(this);
        mProgressChangedHandler = new Handler();
        mProgressChangedHandler.post(mProgressChangedRunnable);
    }

    /**
     * Puts Conviva back into PLAYING and sends the ad pod end for the current break, using the
     * live pod count for live content and mConvivaAdPodIndex for VOD; nothing is sent if the index
     * does not resolve.
     */
    public final void reportAdBreakPlaying() {
        PlayerStateManager playerStateManager = AnalyticsManager.getPlayerStateManager();
        try {
            if (playerStateManager != null) {
                playerStateManager.setPlayerState(PlayerStateManager.PlayerState.PLAYING);
            }
        } catch (ConvivaException e) {
            e.printStackTrace();
        }

        IAdBreak adBreak = getAdBreak(mCurrentAdBreakIndex);
        if(adBreak != null) {
            AnalyticsManager.sendAdPodEnd(getActivity(), (int)adBreak.getDuration(), adBreak.getPosition().toString(), mVideoContent.isLiveVideo() ? mLiveStreamAdBreakCount : mConvivaAdPodIndex);
        }
    }

    @Override
    public void onVolumeChanged(boolean volumeOn) {
        if (mVideoControlsBar != null) {
            mVideoControlsBar.setPlaying(volumeOn);
        }

        if (mAdControlsBar != null) {
            mAdControlsBar.setPlaying(volumeOn);
            if(isAdPlaying()) {
                double currentVolume = ((BaseVideoPlayerActivity) getActivity()).getCurrentVolume();
                MoatEventDispatcher.dispatchEvent(Long.valueOf(mVideoPlayer.getPosition()).intValue(), MoatAdEventType.AD_EVT_VOLUME_CHANGE, currentVolume);
            }
        }
    }

    @Override
    public void resumePlayback() {
        if (mHasUserPausedPlayback) {
            mVideoControlsBar.setActive(true);
        } else {
            if(mVideoPlayer != null) {
                mVideoPlayer.play();
            }
        }
    }

    @Override
    public void pausePlayback() {
        if(mVideoPlayer != null) {
            if (isVideoPlaying()) {
                mVideoPlayerActivityListener.onVideoPlayerIsPaused(getCurrentContentTime(), mVideoDurationInCT);
            }
            mVideoPlayer.pause();
            mVideoPlayer.releaseResources();
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getCurrentContentTime() {
        long currentStreamTime = 0L;
        if (mVideoPlayer != null) {
            currentStreamTime = mVideoPlayer.getPosition();
        }
        return mVideoStream.convertStreamTimeToContentTimeInMs(currentStreamTime);
    }

    /**
     * Logs the content's play link but returns the stream's SSDAI URL, which is what
     * initVideoPlayer gives the player.
     */
    public String getStreamUrl() {
        Logger.info(mVideoContent.getSsdaiPlayLink());
        return mVideoStream.getSsdaiStreamUrl();
    }

    public final void hideAdControls() {
        if (mAdControlsBar != null) {
            mAdControlsBar.hide();
            mAdControlsBar.reset();
        }
    }

    /**
     * Hides only the ad controls bar; the video controls bar is untouched.
     */
    public void hideControlsBar() {
        Logger.info("hideControlsBar");
        hideAdControls();
    }

    @Override
    public void setAdControlsVisible(boolean isVisible) {
        if (isAdPlaying()) {
            if (mAdControlsBar != null) {
                mAdControlsBar.setPlayingState(false);
            }
        } else {
            hideAdControls();
        }
    }

    /**
     * Builds a live ad break from a JSON map and matches it against known breaks by exact start
     * time. A match that carries a break end updates the player's range; a new start time is
     * stored and given to the player. A match without a break end changes nothing.
     */
    public final void addAdBreakFromJson(String json) {
        Gson gson = new Gson();
        Map<String, Object> adBreakMap = gson.fromJson(json, Map.class);
        AdBreak adBreak = new AdBreak(adBreakMap);

        boolean isCreatingNewEntry = true;
        boolean isUpdatingExisting = false;
        for (IAdBreak adb : mLiveStreamAdBreaks) {
            if (adb.getStartTime() == adBreak.getStartTime()) {
                isCreatingNewEntry = false;

                if (adBreak.getBreakEnd() != null) {
                    isUpdatingExisting = true;
                }
                break;
            }
        }
        // Seconds to milliseconds with rounding, so a start of 95.5 s becomes 95,500 ms and a
        // duration of 30.25 s becomes 30,250 ms.
        long startTimeInt = (long)Math.round(adBreak.getStartTime() * SECOND_IN_MILLISECONDS);
        long durationInt = (long)Math.round(adBreak.getDuration() * SECOND_IN_MILLISECONDS);
        if(isUpdatingExisting) {
            mVideoPlayer.updateAdBreak(new VideoPlayer.AdBreakRange(startTimeInt, durationInt));
        }
        if (isCreatingNewEntry) {
            mLiveStreamAdBreaks.add(adBreak);
            if(mVideoPlayer != null) {
                mVideoPlayer.addAdBreak(new VideoPlayer.AdBreakRange(startTimeInt, durationInt));
            }
        }
    }

    /**
     * Looks up live breaks in mLiveStreamAdBreaks and VOD breaks in the stream; an index outside
     * the list, including a negative one, yields null.
     */
    public IAdBreak getAdBreak(int index) {
        try {
            List<IAdBreak> adBreaks = mVideoContent.isLiveVideo() ? mLiveStreamAdBreaks : mVideoStream.getAdBreaks();
            return adBreaks.get(index);
        } catch (IndexOutOfBoundsException exception) {
            return null;
        }
    }

    public final void onTimeUpdate(long currentTime, long duration) {
        // Converts stream time to content time for the listener, derives the seconds left, or -1
        // when the duration is not yet known, and the whole second used for once-per-second work.
        // Every call sends the Uplynk ping first, with fractional seconds, even when the second
        // has not changed.
        long currentContentTime = mVideoStream.convertStreamTimeToContentTimeInMs(currentTime);
        long timeLeft = duration > 0 ? TimeUtils.toSeconds(duration - currentTime) : -1;
        long currentTimeSeconds = Math.round(currentTime / SECOND_IN_MILLISECONDS);

        /**
         * Uplynk ping API
         */
        sendPlayheadPing(((double) currentTime / (double)1000));

        // Safeguard from OnTimeUpdate being fired multiple times
        if (mOldPlayheadPositionSeconds != currentTimeSeconds) {
            // Inside this block the work runs once per whole second, so the listener tick and
            // beacon checks are not repeated for several updates within the same second.
            mVideoPlayerActivityListener.onVideoPlayerTick(currentContentTime, mVideoDurationInCT, timeLeft);

            double absoluteDurationInSeconds = TimeUtils.toSeconds(currentTime);
            double currentContentTimeInSeconds = TimeUtils.toSeconds(currentContentTime);

            if (!mVideoContent.isLiveVideo()) {
                // Video view beacons for VOD content
                long videoTimeUpdateDelta = Math.abs(currentTimeSeconds - mPreviousContentTimeUpdate);
                Logger.debug(String.format("TimeUpdateDelta: %s | PlayheadPositionSeconds: %s | ContentTime Progressed: %s", videoTimeUpdateDelta, currentTimeSeconds, mTotalContentTimeProgressed));
                mPreviousContentTimeUpdate = currentTimeSeconds;
                if (!isAdPlaying() && (videoTimeUpdateDelta <= 1)) {
                    mTotalContentTimeProgressed += videoTimeUpdateDelta;
                }

                // A total that is a key of the view timeline selects the first entry that
                // isTimelineMatch accepts, and that entry's value becomes the beacon trigger.
                boolean isQualifyingTimestamp = AdBeaconSender.VIDEO_VIEW_TIMELINE.containsKey(mTotalContentTimeProgressed);

                if (isQualifyingTimestamp) {
                    long timeStampInSeconds = mTotalContentTimeProgressed;
                    int timelineValue = (Integer) Query.of(AdBeaconSender.VIDEO_VIEW_TIMELINE.entrySet())
                            .where(entry -> AdBeaconSender.isTimelineMatch(timeStampInSeconds, entry))
                            .select(Map.Entry::getValue)
                            .toList()
                            .first();
                    sendVideoViewBeacons(
                            timelineValue,
                            absoluteDurationInSeconds,
                            currentContentTimeInSeconds);
                } else if (mTotalContentTimeProgressed > 0 && mTotalContentTimeProgressed % 300 == 0) {
                    // Repeating video view beacon every 300 seconds of content
                    sendVideoViewBeacons(300, absoluteDurationInSeconds, currentContentTimeInSeconds);
                }
            }
        }

        // Fires only on the very first tick and only when playback did not start from a resume
        // position; this is checked before the position fields are updated below.
        if (mOldPlayheadPositionSeconds == -1 && mResumePositionMilliseconds == 0) {
            mVideoPlayerActivityListener.onVideoPlayerInitialPlaybackStarted(currentContentTime, mVideoDurationInCT);
        }

        // Updating these after sendPlayheadPing matters: the ping reads the old values to choose
        // START, resume or SEEK, and these resets make each of those pings happen once.
        mOldPlayheadPositionSeconds = currentTimeSeconds;
        resetResumeAndSeekPositions();
    }

    @Override
    public void setVideoData(IVideoContentModel videoContent, VideoStream videoStream, IVideoPlayerViewModel viewModel) {
        mVideoContent = videoContent;
        mVideoStream = videoStream;
        mVideoPlayerViewModel = viewModel;

        boolean affiliateSigned = AffiliateRepository.getInstance().getSignedInAffiliate(getActivity()) != null;

        if (!affiliateSigned) {
            boolean hasSavedItem = ContinueWatchingManager.getInstance().getSavedItem(mVideoPlayerViewModel.getId()) != null;

            if (hasSavedItem) {
                long currentMilliseconds = ContinueWatchingManager.getInstance().getSavedPosition(mVideoPlayerViewModel.getId());
                Logger.debug(String.format("Resuming video at position: %dms in content-time", currentMilliseconds));
                mResumePositionMilliseconds = mVideoStream.convertContentTimeToStreamTimeInMs(currentMilliseconds);
            }
        } else {
            if (mVideoContent != null && mVideoContent.getResumePositionPercent() < 1) {
                long currentMilliseconds = mVideoContent.getResumePositionMilliseconds();
                Logger.debug(String.format("Resuming video at position: %dms in content-time", currentMilliseconds));
                mResumePositionMilliseconds = mVideoStream.convertContentTimeToStreamTimeInMs(currentMilliseconds);
            } else {
                resumePlayback();
            }
        }
    }

    /**
     * Stops playback and ads first, so no further ticks or beacons are sent, then passes the
     * message to the listener when one is attached.
     */
    public void onErrorMessage(String errorMessage) {
        stopPlayback();

        if (mVideoPlayerActivityListener != null) {
            mVideoPlayerActivityListener.onVideoPlayerError(errorMessage);
        }
    }

    /**
     * On the first call it creates the player with the stream URL and the stream's ad-break ranges
     * in milliseconds, registers this fragment for both listener types, and seeks to any resume
     * position before prepare. Every call attaches the new surface; playback starts unless this is
     * the one start after a cast disconnect, which pauses and clears the flag.
     */
    public void initVideoPlayer(SurfaceHolder surfaceHolder) {
        Logger.debug("initializing video player");
        // VideoPlayer should only be instantiated once
        if (mVideoPlayer == null) {
            List<IAdBreak> adBreaks = mVideoStream.getAdBreaks();
            List<VideoPlayer.AdBreakRange> adBreakRanges = new ArrayList<>();
            for (IAdBreak adBreak : adBreaks) {
                long startTimeInt = (long)Math.round(adBreak.getStartTime() * SECOND_IN_MILLISECONDS);
                long durationInt = (long)Math.round(adBreak.getDuration() * SECOND_IN_MILLISECONDS);
                adBreakRanges.add(new VideoPlayer.AdBreakRange(startTimeInt, durationInt));
                Logger.debug(String.format("Ad Break - start: %sms, duration: %sms", startTimeInt, durationInt));
            }

            String streamUrl = getStreamUrl();
            Logger.debug(String.format("Video stream url: %s", streamUrl));
            mVideoPlayer = new VideoPlayer(getContext(), streamUrl, adBreakRanges);

            mVideoPlayer.setPlayerStateListener(this);
            mVideoPlayer.setListener(this);
            if (mResumePositionMilliseconds != 0) {
                Logger.debug(String.format("Resuming playback at %dms in stream-time", mResumePositionMilliseconds));
                mVideoPlayer.seekTo(mResumePositionMilliseconds);
            }

            mPlayerRequiresPreparation = true;
        }

        if (mPlayerRequiresPreparation) {
            mVideoPlayer.prepare();
            mPlayerRequiresPreparation = false;
        }

        mVideoPlayer.setSurface(surfaceHolder.getSurface());
        if (mIsDisconnectedFromCC) {
            mIsDisconnectedFromCC = false;
            mVideoPlayer.pause();
        } else {
            mVideoPlayer.play();
        }

    }

    public final void reportAdBreakStart(IAdBreak adBreak) {
        // Pushes an ad-break-start analytics event: live content sends the live stream event, and
        // VOD sends the video event with the current player position. The Conviva pod start
        // follows.
        if (mVideoContent.isLiveVideo()) {
            AnalyticsManager.pushLiveStreamEvent(getActivity(), getString(R.string.analytics_t_ad_break_start), (LiveStream) mVideoContent, mVideoPlayerViewModel.isAutoPlayed());
        } else {
            AnalyticsManager.pushVideoEvent(getActivity(), getString(R.string.analytics_t_ad_break_start), (Video) mVideoContent, mVideoStream, mVideoPlayer.getPosition(), mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
        }
        int adBreakPodIndex = mConvivaAdPodIndex;
        if (mVideoContent.isLiveVideo()) {
            // The live pod count is incremented before use, so the first live break is pod 1. VOD
            // uses mConvivaAdPodIndex, which is the break index plus one.
            adBreakPodIndex = ++mLiveStreamAdBreakCount;
        }
        AnalyticsManager.sendAdPodStart(getActivity(), (int) adBreak.getDuration(), adBreak.getPosition().getValue(), adBreakPodIndex);
    }

    /**
     * Handles dispatching video view beacon data to server endpoints
     * @param timelineTrigger The VOD video view timeline value
     */
    public final void sendVideoViewBeacons(int timelineTrigger, double absoluteDurationInSeconds, double currentContentTimeInSeconds) {
        // Live content and ad playback never produce view beacons, and a timeline value with no
        // beacons only logs a warning.
        if (mVideoContent.isLiveVideo() || isAdPlaying()) { return; }

        List<IBeacon> videoViewBeacons = AdBeaconSender.getVideoViewBeacons(mVideoStream, timelineTrigger);

        if (videoViewBeacons.isEmpty()) {
            Logger.warn("No Videoview beacons present!");
            return;
        }

        // With the feature enabled, it sends only when no beacon tracked for this stream is marked
        // sent. The new beacons are first appended to an existing tracked list, and the list below
        // marks each sent beacon, so once one batch has gone out later triggers for the same
        // stream are not sent.
        if (mFeatures.isEnabled()) {
            List<IBeacon> trackedBeacons = AdBeaconSender.VIDEO_STREAM_BEACON_TRACKER.get(mVideoStream);
            boolean isAllBeaconsSent = false;
            if (trackedBeacons == null) {
                /* This signifies that no beacon request has been made for the current stream/timeline */
                isAllBeaconsSent = false;
            } else {
                trackedBeacons.addAll(videoViewBeacons);
                isAllBeaconsSent = Query.of(trackedBeacons).anyMatch(IBeacon::isSent);
            }
            // If none of the beacons have been sent then lets go ahead and send.
            if (!isAllBeaconsSent) {
                AdBeaconSender.sendBeacons(videoViewBeacons);
            }
        }

        // Add or update the beacons to the tracker hashmap
        List<IBeacon> existingBeacons = AdBeaconSender.VIDEO_STREAM_BEACON_TRACKER.get(mVideoStream);
        if (existingBeacons == null) {
            existingBeacons = new ArrayList<>();
        }
        for (IBeacon beacon : videoViewBeacons) {
            beacon.setIsSent(true);
            beacon.setAction(BeaconActionEnum.SENT);
            existingBeacons.add(beacon);
        }
        AdBeaconSender.VIDEO_STREAM_BEACON_TRACKER.put(mVideoStream, existingBeacons);

        if (!videoViewBeacons.isEmpty()) {
            // The impression tracker gets one record per call, built from the first beacon
            // together with the absolute and content playhead seconds.
            AdBeaconBuilder beaconBuilder = new AdBeaconBuilder()
                    .setBeacon(videoViewBeacons.get(0))
                    .setVideoStream(mVideoStream)
                    .setPlayheadSeconds(absoluteDurationInSeconds)
                    .setContentTimeSeconds(currentContentTimeInSeconds)
                    .setContent(mVideoContent);

            AnalyticsManager.getEventTracker(getActivity()).getImpressionTracker().track(beaconBuilder);
        }
    }

    @Override
    public void onTimedMetadata(String nielsenId3Tag) {
        // ID3 tags are forwarded only after the Nielsen manager exists and reports ready; empty
        // tags are dropped.
        if (AnalyticsManager.mNielsenManager != null) {
            if(!AnalyticsManager.mNielsenManager.isReady()) {
                // Do nothing, NielsenSdk is not initialized yet.
            } else if(nielsenId3Tag.length() > 0) {
                AnalyticsManager.mNielsenManager.sendTag(nielsenId3Tag);
            }
        }
    }

    /**
     * Handles calling the uplynk ping API for 3 main cases:
     * 1. At START of stream
     * 2. SEEK
     * 3. From playback
     * @param playheadPositionSeconds The current absolute time of playback in precise TIME as a double Ex: 172.2439248
     */
    public void sendPlayheadPing(double playheadPositionSeconds) {
        // A START is sent when no tick has happened yet and there is no resume position. A resume
        // sends START and then SEEK with a from-time of 0. A pending pre-seek position sends SEEK
        // with that position in whole seconds, so 95,400 ms gives 95.
        boolean isStartPlayback = mOldPlayheadPositionSeconds == -1 && mResumePositionMilliseconds == 0;
        boolean isResumePlayback = mOldPlayheadPositionSeconds == -1 && mResumePositionMilliseconds != 0;
        boolean isSeekPlayback = mPositionBeforeSeek != 0;

        if (isStartPlayback) {
            sendUplynkPing(playheadPositionSeconds, UplynkEventType.START, null);
        } else if (isResumePlayback) {
            // Uplynk ping API call in two parts which decide at which position the start ping needs to happen
            sendUplynkPing(playheadPositionSeconds, UplynkEventType.START, null);
            sendUplynkPing(playheadPositionSeconds, UplynkEventType.SEEK, 0L);
        } else if (isSeekPlayback) {
            long fromTime = Math.round(mPositionBeforeSeek / SECOND_IN_MILLISECONDS);
            sendUplynkPing(playheadPositionSeconds, UplynkEventType.SEEK, fromTime);
        } else {
            // Regular pings go out only once a next time has been set and the playhead reaches it;
            // sendUplynkPing then resets the time to -1.
            if (mPingApiNextTimeInSeconds != -1 && playheadPositionSeconds >= mPingApiNextTimeInSeconds) {
                sendUplynkPing(playheadPositionSeconds, UplynkEventType.NULL, null);
            }
        }
    }

    public void seekPlayerToPosition(long newPositionMilliseconds) {
        // Takes a stream-time position, starts playback and tells the listener the position in
        // content time. It does not set mPositionBeforeSeek, so a SEEK ping follows only if a
        // caller set that first.
        Logger.debug(String.format("seekPlayerToPosition: %dms", newPositionMilliseconds));
        mVideoPlayer.seekTo(newPositionMilliseconds);
        mVideoPlayer.play();
        mVideoControlsBar.setPlayingState(true);
        long currentContentTime = mVideoStream.convertStreamTimeToContentTimeInMs(newPositionMilliseconds);
        mVideoPlayerActivityListener.onVideoPlayerSeekTo(currentContentTime, mVideoDurationInCT);
    }

    public void seekToAdBreak(IAdBreak adBreak) {
        // The break's start time is truncated to whole seconds before conversion, so a break at
        // 95.8 s is entered at 95 s; the flag makes onMediaProgress return to mSeekPositionInST
        // once the break ends.
        Logger.info("Seeking to last active AdBreak");
        mLastActiveAdBreakPlaying = true;
        long positionInMilliseconds = TimeUtils.secondsToMillis((long)adBreak.getStartTime());
        seekPlayerToPosition(positionInMilliseconds);
    }

    /**
     * For a break with no ads it sends the impression beacons, start analytics and Nielsen ad
     * metadata without setting the ad flag, so no ad controls appear. The break deactivated is the
     * one at mCurrentAdBreakIndex, which onAdProgress sets to this same number before calling.
     */
    public void onEmptyAdBreak(int adBreakNumber, long streamPosition) {
        Logger.debug("onEmptyAdBreak");
        IAdBreak adBreak = getAdBreak(adBreakNumber);
        if (adBreak != null) {
            fireImpressionBeacons(adBreak, streamPosition);
            reportAdBreakStart(adBreak);
            AnalyticsManager.loadNielsenAdMetaData(getActivity(), adBreak.getPosition().getValue(), mVideoContent.getId());
        }
        getAdBreak(mCurrentAdBreakIndex).setActive(false);
    }
    public final void fireImpressionBeacons(IAdBreak adBreak, long streamPosition) {
        // Impression beacons are not recorded for live video.
        if (!mVideoContent.isLiveVideo()) {
            // Only VOD breaks with impression beacons that AdBeaconSender has not recorded as sent
            // qualify. Sending depends on the feature flag, but marking them as sent does not, so
            // a disabled flag still blocks later sends for this break.
            final boolean areBeaconsAvailable = adBreak.getImpressionBeacons() != null;

            if (areBeaconsAvailable) {
                List<IBeacon> beacons = adBreak.getImpressionBeacons();
                if (!beacons.isEmpty() && !AdBeaconSender.isAlreadySent(adBreak, beacons)) {
                    if (mFeatures.isEnabled()) {
                        /* Send the impression beacons */
                        AdBeaconSender.sendBeacons(beacons);
                    }
                    /* Keep track of beacons that have been sent */
                    AdBeaconSender.markAsSent(adBreak, beacons);
                    try {
                        // The impression record carries the stream position at which the break
                        // began; ActivityNotFoundException is logged rather than thrown.
                        AdImpressionSender.send(getActivity(), beacons, adBreak, mVideoStream, mVideoContent, streamPosition);
                    } catch (ActivityNotFoundException anfe) {
                        Logger.error(String.format("AdControlsBar onPlayButtonClicked(%s)", anfe.getMessage()));
                    }
                }
            }
        }
    }

    /**
     * Sends a ping API request and handles the response for the request
     */
    public void sendUplynkPing(double playheadPositionSeconds, UplynkEventType uplynkEvent, Long fromTime) {
        // A missing link anywhere in the vendor-attribute chain is caught as a
        // NullPointerException and ends the call before any request, leaving
        // mPingApiNextTimeInSeconds unchanged.
        String pingUrl;
        try {
            pingUrl = mVideoStream.getVendorAttributes().getUpLynk().getPingUrl();
        } catch (NullPointerException exception) {
            Logger.error(String.format("Unable to access pingUrl due to nonexistent stream attribute: %s", exception.getMessage()));
            return;
        }

        // The ev parameter gets the event value except for NULL events, and playerTime is 0 for
        // START and the precise playhead seconds otherwise; ft gets a value only when a from-time
        // was given.
        boolean hasEventType = (!uplynkEvent.equals(UplynkEventType.NULL));
        boolean isStartingEvent = (uplynkEvent.equals(UplynkEventType.START));
        boolean hasFromTime = !(fromTime == null);

        String pingRequestUrl = new UrlBuilder(pingUrl)
                .addParameter("ev", hasEventType ? uplynkEvent.getValue() : null)
                .addParameter("playerTime", String.valueOf(isStartingEvent ? 0 : playheadPositionSeconds))
                .addParameter("ft", hasFromTime ? fromTime.toString() : null)
                .build();

        Logger.debug(String.format("Sending Ping API request to: %s", pingRequestUrl));
        // The request is queued through the shared RequestTracker, with success and error
        // listeners that receive this fragment.
        RequestTracker.sInstance.addRequest(ApiClient.buildPingRequest(
                pingRequestUrl,
                new PingSuccessListener(this),
                new PingErrorListener(this))
        );
        // Clearing the due time stops regular pings until a new time is set through
        // setPingApiNextTimeInSeconds.
        mPingApiNextTimeInSeconds = -1;
    }

    private void initAdMarkers(Long duration) {
        Logger.debug("initAdMarkers");
        // Takes a duration in content-time milliseconds. Each VOD break start is converted from
        // stream to content seconds and divided by the duration in seconds, so a break at content
        // 300 s in a 1200 s video sits at 0.25; values above 1 are clamped to 1.
        float durationInSeconds = (float) duration / SECOND_IN_MILLISECONDS;
        List<IAdBreak> adBreaks = mVideoStream.getAdBreaks();
        if (mVideoStream != null && !adBreaks.isEmpty() && duration.longValue() != 0L) {
            List<Float> markers = new ArrayList<>();
            for (int i = 0; i < adBreaks.size(); i++) {
                Double startTime = adBreaks.get(i).getStartTime();
                float markerPosition = mVideoStream.convertStreamTimeToContentTime(startTime).floatValue() / durationInSeconds;
                if (markerPosition > 1.0F) {
                    markerPosition = 1.0F;
                }
                // Only ad breaks with a duration get a marker
                if (adBreaks.get(i).getDuration() > 0.0) {
                    markers.add(markerPosition);
                }
            }
            mVideoControlsBar.getSeekBar().setMarkers(markers);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.debug(String.format("player state changed - playWhenReady: %b, playbackState: %d", playWhenReady, playbackState));

        FragmentActivity activity = getActivity();
        long duration = mVideoDurationInCT;
        boolean isAdPlaying = isAdPlaying();

        // Initialize and create conviva sessions if they are not yet initialized
        if (!AnalyticsManager.mConvivaInitialized) {
            AnalyticsManager.initConviva(activity);
        }

        PlayerStateManager playerStateManager = AnalyticsManager.getPlayerStateManager();
        if (playerStateManager != null) {
            switch (playbackState) {
                case VideoPlayer.STATE_ENDED:
                    try {
                        playerStateManager.setPlayerState(PlayerStateManager.PlayerState.STOPPED);
                    } catch (Exception e) {
                        Log.e(AnalyticsManager.TAG, "Error with updating conviva player state: " + e.getMessage());
                    }
                    break;
                case VideoPlayer.STATE_READY:
                    try {
                        if (playWhenReady) {
                            if (isAdPlaying) {
                                playerStateManager.setPlayerState(PlayerStateManager.PlayerState.UNKNOWN);
                            } else {
                                playerStateManager.setPlayerState(PlayerStateManager.PlayerState.PLAYING);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(AnalyticsManager.TAG, "Error with updating conviva player state: " + e.getMessage());
                    }
                    break;
                case VideoPlayer.STATE_BUFFERING:
                    try {
                        playerStateManager.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
                    } catch (Exception e) {
                        Log.e(AnalyticsManager.TAG, "Error with updating conviva player state: " + e.getMessage());
                    }
                    break;
            }
        }

        switch(playbackState) {
            case VideoPlayer.STATE_READY:
                // Duration and markers are recomputed on every READY state, so a duration that was
                // not known at the first READY is picked up at a later one.
                mVideoDuration = mVideoPlayer.getDuration();
                mVideoDurationInCT = mVideoStream.convertStreamTimeToContentTimeInMs(mVideoDuration);
                mVideoControlsBar.setDuration(mVideoDurationInCT);
                mVideoControlsBar.setPlayingState(playWhenReady);
                if(!mVideoContent.isLiveVideo()) {
                    initAdMarkers(mVideoDurationInCT);
                }
                if (playWhenReady) {
                    mVideoPlayerActivityListener.onVideoStreamLoaded(mVideoStream);
                    startProgressChangedCheck();
                    showLoaderView();
                    mIsVideoPlaying = true;
                } else {
                    stopProgressChangedCheck();
                    mIsVideoPlaying = false;
                }
                hideLoaderView();
                break;
            case VideoPlayer.STATE_ENDED:
                // Completion is reported only when the player ended while set to play; an ENDED
                // state reached while paused is ignored.
                if (playWhenReady) {
                    mIsVideoPlaying = false;
                    stopProgressChangedCheck();
                    AnalyticsManager.releasePlayerStateManager();
                    AnalyticsManager.cleanupConvivaSession();
                    if (AnalyticsManager.mNielsenManager != null && AnalyticsManager.mNielsenManager.isReady()) {
                        AnalyticsManager.mNielsenManager.endSession();
                    }
                    mVideoPlayerActivityListener.onVideoPlayerCompleted();
                }
                break;
            default:
        }
    }

    @Override
    public void onMediaProgress(long currentPosition, long bufferedPosition) {
        Logger.debug(String.format("onMediaProgress - current position: %dms, buffered position: %dms", currentPosition, bufferedPosition));

        if (isAdPlaying()) {
            Logger.debug("onAdBreakEnded");
            boolean newPositionSeeked = false;

            AnalyticsManager.endConvivaAd();
            mIsAdPlaying.set(false);
            mVideoControlsBar.reset();
            mVideoControlsBar.setPlayingState(true);

            hideAdControls();
            mVideoPlayerActivityListener.onLocalAdEnded();

            // The seek back produces its own progress callback, so returning after it avoids
            // updating the bar and timers with the stale position.
            if (mLastActiveAdBreakPlaying) {
                Logger.debug("Seeking back to new seekPosition now that AdBreak is complete");
                seekPlayerToPosition(mSeekPositionInST);
                mLastActiveAdBreakPlaying = false;
                newPositionSeeked = true;
                mAdBreakBeacons = null;
            }

            getAdBreak(mCurrentAdBreakIndex).setActive(false);
            reportAdBreakPlaying();
            if (mVideoContent.isLiveVideo()) {
                Iterator<IAdBreak> adBreakIterator = mLiveStreamAdBreaks.iterator();
                while (adBreakIterator.hasNext()) {
                    IAdBreak adBreak = adBreakIterator.next();
                    // Live breaks that are inactive or already over are dropped, and their range
                    // is removed from the player by start time in milliseconds. Break times are in
                    // seconds; a break end not yet known does not end the break.
                    if (!adBreak.isActive() || adBreak.getEndTime() * SECOND_IN_MILLISECONDS <= getCurrentContentTime()
                            || adBreak.getBreakEnd() != null && adBreak.getBreakEnd() * SECOND_IN_MILLISECONDS <= getCurrentContentTime()) {
                        adBreakIterator.remove();
                        mVideoPlayer.removeAdBreak(Math.round(adBreak.getStartTime() * SECOND_IN_MILLISECONDS));
                    }
                }

            }

            Logger.debug("newPositionSeeked: " + newPositionSeeked);
            if (newPositionSeeked) return;
        }
        hideLoaderView();
        // The bar shows content time, while onTimeUpdate receives the raw stream position and
        // duration.
        long currentContentTime = mVideoStream.convertStreamTimeToContentTimeInMs(currentPosition);
        mVideoControlsBar.setPosition(currentContentTime);
        long bufferedContentTime = mVideoStream.convertStreamTimeToContentTime(bufferedPosition);
        mVideoControlsBar.setBuffered(bufferedContentTime);

        onTimeUpdate(currentPosition, mVideoDuration);
    }

    @Override
    public void onAdProgress(long currentPosition, long timeLeftInAd, long adDurationMs, int adBreakIndex) {
        Logger.debug(String.format("onAdProgress - current position: %dms, time left in break: %dms, total break duration: %dms breakIndex: %d", currentPosition, timeLeftInAd, adDurationMs, adBreakIndex));
        mCurrentAdBreakIndex = adBreakIndex;
        long timeLeftInAdInSec = TimeUtils.toSeconds(timeLeftInAd);
        IAdBreak activeAdBreak = getAdBreak(mCurrentAdBreakIndex);

        // Resolves the ad at the current stream position only to toggle the button; the click
        // handler below resolves its own ad.
        IAd activeAd = activeAdBreak.getAdFromStreamPosition(currentPosition);
        if (activeAd != null && !mVideoContent.isLiveVideo()) {
            mAdButton.setVisibility(AdUtils.hasClickThrough(activeAd) ? View.VISIBLE : View.GONE);
        }

        if (!isAdPlaying()) {
            final long adStartTime = mVideoPlayer.getPosition();
            final IAdBreak adBreak = getAdBreak(adBreakIndex);
            mConvivaAdPodIndex = adBreakIndex + 1;
            // Because an empty break never sets the ad flag, this branch runs again on every
            // progress call inside that break.
            if (AdUtils.isEmptyAdBreak(adBreak) && !mVideoContent.isLiveVideo()) {
                onEmptyAdBreak(adBreakIndex, adStartTime);
            } else {
                Logger.debug(String.format("[Ad Break %d] onAdBreakStarted", adBreakIndex));
                mIsAdPlaying.set(true);
                mVideoControlsBar.reset();
                mAdControlsBar.setVisible(true);
                mAdControlsBar.setPlayingState(true);
                try {
                    // The handler resolves the ad at adStartTime, the position captured when the
                    // break began, not the position at click time. It sends the click-tracking
                    // beacons, marks every click beacon sent, records each one with the click
                    // tracker and opens the first click-through beacon's URL.
                    mAdButton.setOnClickListener(view -> {
                        if (adBreak.getAdFromStreamPosition(adStartTime) != null) {
                            IAd ad = adBreak.getAdFromStreamPosition(adStartTime);
                            if (AdUtils.hasClickThrough(ad)) {
                                Logger.debug(String.format("Ad click-through detected for ad: %d", ad.getIndexInAdBreak()));

                                List<IBeacon> clickBeaconsWithURL = ad.getClickThroughBeacon();
                                List<IBeacon> allClickBeacons = AdBeaconSender.getClickBeacons(ad);
                                String clickThroughURL = clickBeaconsWithURL.get(0).getBeaconUrl();

                                if (clickThroughURL != null) {
                                    // First send the click tracking beacons
                                    AdBeaconSender.sendBeacons(ad.getClickTrackingBeacons());

                                    // Now mark clicks beacons as sent
                                    AdBeaconSender.markAsSent(ad, allClickBeacons);

                                    if (!allClickBeacons.isEmpty()) {
                                        for (IBeacon activeBeacon : allClickBeacons) {
                                            AdBeaconBuilder beaconBuilder = new AdBeaconBuilder()
                                                    .setBeacon(activeBeacon)
                                                    .setVideoStream(mVideoStream)
                                                    .setAd(ad)
                                                    .setAdBreak(adBreak)
                                                    .setStreamPosition(adStartTime)
                                                    .setContent(mVideoContent);

                                            AnalyticsManager.getEventTracker(getActivity()).getClickTracker().track(beaconBuilder);
                                        }
                                    }
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughURL)));
                                }
                            } else {
                                Logger.error(String.format("Clickthrough URL for current Ad could not be obtained for stream position: %d", adStartTime));
                            }
                        }
                    });

                    fireImpressionBeacons(adBreak, adStartTime);
                    reportAdBreakStart(adBreak);

                    mVideoPlayerActivityListener.onLocalAdStarted(adBreak.getPosition().getValue(), mVideoContent.getId());
                } catch (IndexOutOfBoundsException exception) {
                    Logger.error(String.format("Break index (%d) provided by player does not exist in stream response for video id: %s",
                            adBreakIndex, mVideoContent.getId()));
                }
            }

            // Empty ad breaks stop here
            if (AdUtils.isEmptyAdBreak(activeAdBreak)) {
                return;
            }

            // Update ad break progress of the ad control bar
            mAdControlsBar.setDuration(adDurationMs);
            mAdControlsBar.setBuffered(currentPosition + adDurationMs);
        }

        // Live breaks are reported from the live list and the ad bar is reset on each tick; VOD
        // breaks are reported from the stream's list.
        if(mVideoContent.isLiveVideo()) {
            mVideoPlayerActivityListener.onLocalAdBreaksLoaded(adBreakIndex, currentPosition, timeLeftInAdInSec, mLiveStreamAdBreaks);
            // Reset the ad controls bar for live ad breaks
            mAdControlsBar.reset();
        } else {
            mVideoPlayerActivityListener.onLocalAdBreaksLoaded(adBreakIndex, currentPosition, timeLeftInAdInSec, mVideoStream.getAdBreaks());
        }

        double currentTimeConvertedToSeconds = TimeUtils.toSeconds(currentPosition);
        double adBreakStartTime = activeAdBreak.getStartTime();
        // Offset into the break in whole seconds, for example 125.4 s minus a break start of 120.0
        // s gives 5. Nielsen is updated only when that whole second changes.
        double currentPlayOffProgress = currentTimeConvertedToSeconds - adBreakStartTime;
        Long playHeadPositionInSec = Double.valueOf(currentPlayOffProgress).longValue();
        if(mNielsenOldPlayHeadPosition != playHeadPositionInSec) {
            mNielsenOldPlayHeadPosition = playHeadPositionInSec;
            AnalyticsManager.setNielsenPlayhead(TimeUtils.secondsToMillis(playHeadPositionInSec));
        }
        // Elapsed time in the break, for example 30,000 ms of break with 12,000 ms left gives
        // 18,000.
        mAdControlsBar.setPosition(adDurationMs - timeLeftInAd);
        hideLoaderView();
        // Ticks and pings continue through ads; the ad flag keeps onTimeUpdate from counting
        // content time or sending view beacons.
        onTimeUpdate(currentPosition, mVideoDuration);
    }

    @Override
    public void onCaptioningChanged(List<Cue> cues) {
        if (cues == null) return;
        String cuesAsText = "";
        for(Cue cue : cues) {
            if(!cuesAsText.isEmpty()) cuesAsText = cuesAsText + " | ";
            cuesAsText += cue.text;
        }
        Logger.debug(String.format("onCaptioningChange - cues: %s",cuesAsText));
        mSubtitles.setCues(cues);
    }

    @Override
    public void onBitrateChanged(long bitrateBps, float frameRate) {
        Logger.debug(String.format("Bitrate changed %d",bitrateBps));
        try {
            PlayerStateManager playerStateManager = AnalyticsManager.getPlayerStateManager();
            if (playerStateManager != null) {
                playerStateManager.setBitrateKbps((int) (bitrateBps / SECOND_IN_MILLISECONDS));
                playerStateManager.setRenderedFrameRate((int) frameRate);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * The controls' and timers' helpers (app.chromecast.remote) reach the player through these.
     */

    /**
     * The stream position, in milliseconds.
     */
    public long getPlaybackPosition() {
        return mVideoPlayer == null ? 0 : mVideoPlayer.getPosition();
    }

    @Override
    public void setMuted(boolean muted) {
        onVolumeChanged(!muted);
    }

    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Read by resumePlayback: while true, onResume and other resume calls only reactivate the
     * controls bar.
     */
    public void setHasUserPausedPlayback(boolean hasUserPausedPlayback) {
        mHasUserPausedPlayback = hasUserPausedPlayback;
    }

    public int getCurrentAdBreakIndex() {
        return mCurrentAdBreakIndex;
    }

    public View getAdButton() {
        return mAdButton;
    }

    public View getSubtitles() {
        return mSubtitles;
    }


    public long getVideoDurationInCT() {
        return mVideoDurationInCT;
    }

    public ControlsBar getVideoControlsBar() {
        return mVideoControlsBar;
    }

    public long getPositionBeforeSeek() {
        return mPositionBeforeSeek;
    }

    /**
     * A non-zero value makes the next onTimeUpdate send a SEEK ping from this position, after
     * which onTimeUpdate resets it to 0.
     */
    public void setPositionBeforeSeek(long positionBeforeSeek) {
        mPositionBeforeSeek = positionBeforeSeek;
    }

    public long getSeekPositionInST() {
        return mSeekPositionInST;
    }

    /**
     * The position, in stream time, that onMediaProgress seeks to when a break entered through
     * seekToAdBreak ends.
     */
    public void setSeekPositionInST(long seekPositionInST) {
        mSeekPositionInST = seekPositionInST;
    }

    public double getPingApiNextTimeInSeconds() {
        return mPingApiNextTimeInSeconds;
    }

    /**
     * Schedules the next regular ping; sendPlayheadPing sends it on the first tick at or past this
     * many seconds, and the send resets it to -1.
     */
    public void setPingApiNextTimeInSeconds(double pingApiNextTimeInSeconds) {
        mPingApiNextTimeInSeconds = pingApiNextTimeInSeconds;
    }


    public int getHeartBeatCounter() {
        return mHeartBeatCounter;
    }

    public void incrementHeartBeatCounter() {
        mHeartBeatCounter++;
    }

    public long getProgressChangedLastCheckTime() {
        return mProgressChangedLastCheckTime;
    }

    /**
     * startProgressChangedCheck resets this to -1 whenever the loop restarts.
     */
    public void setProgressChangedLastCheckTime(long progressChangedLastCheckTime) {
        mProgressChangedLastCheckTime = progressChangedLastCheckTime;
    }

    public int getProgressChangedCounter() {
        return mProgressChangedCounter;
    }

    public void setProgressChangedCounter(int progressChangedCounter) {
        mProgressChangedCounter = progressChangedCounter;
    }

    public void incrementProgressChangedCounter() {
        mProgressChangedCounter++;
    }

    /**
     * Returns null while the progress-check loop is stopped, since stopProgressChangedCheck clears
     * the handler.
     */
    public Handler getProgressChangedHandler() {
        return mProgressChangedHandler;
    }

}
