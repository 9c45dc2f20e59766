/*
 * Base full-screen landscape video player screen that turns intent extras into a player view
 * model, builds the toolbar controls, and reacts to callbacks from the player fragment and the
 * toolbar. Playback events flow in through the listener methods, which flip the shared ad-playing
 * flag, switch the toolbar mode and send analytics. Progress reports pass through
 * updateContinueWatching, which decides whether to drop the video from continue-watching, add it,
 * send a remote update or save locally. onCreate must run before onPostCreate, since the view
 * model it reads from the extras is what validateBundles checks before any controls are built.
 */
package app.videoplayer;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.ServiceLocator;
import app.core.ads.beacons.AdBeaconSender;
import app.core.callbacks.VideoPlayerActivity;
import app.core.mobile.callbacks.player.activity.VideoPlayerActivityListener;
import app.core.mobile.callbacks.player.activity.VideoPlayerActivityListener.PlaybackEndReason;
import app.errors.ErrorType;
import app.media.core.fragments.player.VideoPlayerFragment;
import app.analytics.AnalyticsManager;
import app.core.mobile.managers.continuewatching.ContinueWatchingManager;
import app.core.mobile.managers.store.ContinueWatchingStore;
import app.util.Logger;
import app.core.mobile.utils.MoatEventDispatcher;
import app.util.TimeUtils;
import player.controls.PlayerControls;
import app.core.platform.services.AuthManager;
import app.client.core.manager.analytics.BrazeManager;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.chromecast.DiscoveryCastManager;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.discovery.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.discovery.models.api.Marker;
import com.discovery.models.api.MediaContent;
import com.discovery.models.enums.TypeEnum;
import com.discovery.models.interfaces.api.IMarker;
import com.discovery.models.interfaces.api.streams.IAdBreak;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;

/**
 * Subclasses supply the layout and toolbar title. Volume and audio focus are tied to the music
 * stream, and the ad-playing flag drives both the toolbar mode and whether progress is recorded at
 * all.
 */
public abstract class BaseVideoPlayerActivity extends VideoPlayerActivity implements VideoPlayerActivityListener, PlayerControls.PlayerControlsListener, AudioManager.OnAudioFocusChangeListener {

    public static final String    BUNDLE_VIDEO                                 = "video_object";
    public static final String    BUNDLE_VIDEO_CONTENT_MODEL                   = "video_content";
    public static final String    BUNDLE_VIDEO_PLAYER_VIEW_MODEL               = "video_player_view_model";
    public static final String    BUNDLE_VIDEO_STREAM_MODEL                    = "video_stream";
    /**
     * Completion ratio at or above which a video counts as finished, so 0.95 is rounded up to 1
     * and the video leaves continue-watching.
     */
    public static final float     CONTINUE_WATCHING_AUTO_REMOVE_PERCENT        = 0.95f;
    public static final String    EXTRA_VOLUME_STREAM_VALUE                    = "android.media.EXTRA_VOLUME_STREAM_VALUE";
    public static final String    VOLUME_CHANGED_ACTION                        = "android.media.VOLUME_CHANGED_ACTION";
    public static final long      UP_NEXT_INVOCATION_DEADLINE                  = TimeUnit.SECONDS.toSeconds(90);
    public static       int       CONTINUE_WATCHING_DELTA_TIME                 = 5000;
    public static       int       ANALYTICS_EPISODE_COMPLETE_TIME              = 60;
    /**
     * Position threshold, compared against the converted playhead, past which a non-clip video is
     * added to continue-watching.
     */
    public static final long      CONTINUE_WATCHING_AUTO_ADD_TIME              = TimeUnit.SECONDS.toSeconds(90);
    /**
     * Playhead distance in milliseconds (30 000) since the last save within which
     * updateContinueWatching sends an update request instead of a local save.
     */
    public static final long      CONTINUE_WATCHING_SAVE_ANON_PROGRESS_INTERVAL = TimeUnit.SECONDS.toMillis(30);
    public                AudioManager                          mAudioManager;
    public                BroadcastReceiver                     mBroadcastReceiver;
    public                long                                  mContinueWatchingLastUpdateTime;
    public                IntentFilter                          mIntentFilter;
    /**
     * Playhead of the last save, in milliseconds; the anonymous interval is measured from it, and
     * a completed video resets it to 0.
     */
    public                long                                  mLastSavedAnonymousProgress;
    public                VideoPlayerFragment               mVideoPlayerFragment;
    public                PlayerControls                        mVideoPlayerToolbar;
    public                IVideoPlayerViewModel                 mVideoPlayerViewModel;
    public                VideoStream                           mVideoStream;
    /**
     * Log tag built from the runtime class, so each subclass logs under its own name.
     */
    public final          String    TAG                                          = Logger.getTag(getClass());
    public                boolean   mIsUpNextInvoked                             = false;
    public AtomicBoolean mIsAdPlaying = new AtomicBoolean(false);         //Use this to determine whether an ad is playing or not in the video player
    public AtomicBoolean mIsAdInterrupted = new AtomicBoolean(false); //This is modified when an ad is interrupted
    /**
     * Both services are looked up once, when the activity is constructed, and are consulted on
     * every progress save.
     */
    public AuthManager mAuth = ServiceLocator.get(AuthManager.class);
    public BrazeManager _features = ServiceLocator.get(BrazeManager.class);

    //region LIFECYCLE METHODS
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before the layout is inflated, so the screen starts in
        // landscape.
        super.onCreate(savedInstanceState);
        initOrientationSettings();

        setContentView(getLayoutId());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing view model leaves the field null, and validateBundles in onPostCreate then
            // shows the error view instead of the player.
            mVideoPlayerViewModel = (IVideoPlayerViewModel) extras.getParcelable(BUNDLE_VIDEO_PLAYER_VIEW_MODEL);
            // extras must have a class loader for unmarshalling.
            extras.setClassLoader(IVideoContentModel.class.getClassLoader());
            // The video travels as a JSON string and is parsed into a Video that is attached to
            // the view model as its content when parsing yields a result.
            Video video = new Video().fromJson(extras.getString(BUNDLE_VIDEO));
            if (video != null) {
                ((VodVideoPlayerViewModel) mVideoPlayerViewModel).setContentModel(video);
            }
        }
        // Lets set visibility listener to track all system UI visibility changes
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

        // A page-view event is pushed only for live video; on-demand playback is tracked later
        // through the playback callbacks.
        if (mVideoPlayerViewModel != null && mVideoPlayerViewModel.isLiveVideo()) {
            AnalyticsManager.pushShowViewEvent(this, getString(R.string.analytics_pageview_live), getString(R.string.analytics_screentype_live), null);
        }
        AnalyticsManager.loadNielsenChannelMeta(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // On failure validateBundles has already shown and tracked the error view, so none of the
        // toolbar, receiver or retry setup below runs.
        if (!validateBundles()) {
            Logger.warn("onPostCreate.validateBundles = false");
            return;
        }

        // The toolbar is optional: a layout without this container simply gets no controls, and
        // every toolbar use below checks for null.
        RelativeLayout vContainer = (RelativeLayout) findViewById(R.id.container_toolbar);
        if (vContainer != null) {
            mVideoPlayerToolbar = new PlayerControls(vContainer, this);
            addMediaRouterButton(mVideoPlayerToolbar.getMediaRouteButton());
            updateToolbarState();
        }

        // The receiver and its volume-changed filter are created once and reused across later
        // registrations.
        if (mBroadcastReceiver == null) {
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(VOLUME_CHANGED_ACTION);

            mBroadcastReceiver = new VolumeChangeReceiver(this);
        }
        registerReceiver(mBroadcastReceiver, mIntentFilter);

        // onRetry shows the content view and detaches any existing player fragment, so setup
        // always starts from the content view.
        onRetry();
    }

    @Override
    public void onResume() {
        if (mBroadcastReceiver != null) {
            registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.info("onStart");
        super.onStart();
        // Focus is requested for the music stream, the same stream used for volume and mute below.
        getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onPause() {
        if (mBroadcastReceiver != null) {
            // Paired with the registration in onResume so volume broadcasts are not received while
            // the screen is paused.
            unregisterReceiver(mBroadcastReceiver);
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        Logger.info("onDestroy");
        // Clearing these references lets the later pause and resume helpers become no-ops if
        // anything calls them after destruction.
        mVideoPlayerFragment = null;
        mBroadcastReceiver = null;

        if (mVideoPlayerToolbar != null) {
            mVideoPlayerToolbar.release();
            mVideoPlayerToolbar = null;
        }

        getAudioManager().abandonAudioFocus(this);

        // The ad-tracking dispatcher's quartile flags and both beacon trackers are static, so they
        // are reset here or the next playback would inherit sent-event state from this one.
        MoatEventDispatcher.reset();
        MoatEventDispatcher._adStartSent = false;
        MoatEventDispatcher._firstQuartileSent = false;
        MoatEventDispatcher._midpointSent = false;
        MoatEventDispatcher._thirdQuartileSent = false;
        MoatEventDispatcher._completeSent = false;
        AdBeaconSender.AD_BEACON_TRACKER.clear();
        AdBeaconSender.VIDEO_STREAM_BEACON_TRACKER.clear();

        // Restores the system bars before the activity goes away, since immersive flags live on
        // the window's decor view.
        exitImmersiveMode();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Playback is paused only when the fragment reports ready; an unready player has nothing
        // to pause.
        if (mVideoPlayerFragment != null && mVideoPlayerFragment.isReady()) {
            pausePlayback();
        }
        super.finish(R.anim.pull_in_right, R.anim.push_out_left);

        // Without a view model (the error view is shown) there is no roadblock to go back to.
        if (DiscoveryApplication.mInstance.isRoadBlockEnabled() && mVideoPlayerViewModel != null && mVideoPlayerViewModel.isRoadBlockInitiated()) {
            gotoRoadBlockWebViewActivity(false);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss gives focus back; transient losses such as short interruptions are
        // ignored here.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            getAudioManager().abandonAudioFocus(this);
        }
    }
    //endregion LIFECYCLE METHODS

    //region ANNOTATED LIFECYCLE METHODS
    @TargetApi (Build.VERSION_CODES.HONEYCOMB)
    public void exitImmersiveMode() {
        Logger.info("exitImmersiveMode");
        // Setting 0 clears every system UI flag at once, not just the three set in
        // enterImmersiveMode.
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    @TargetApi (Build.VERSION_CODES.HONEYCOMB)
    public void enterImmersiveMode() {
        // The current flags are read first and the immersive flags ORed in, so any flags already
        // set stay in place.
        int visibility = getWindow().getDecorView().getSystemUiVisibility();

        visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Sticky immersive mode lets the bars reappear briefly on a swipe and hide again on their
        // own.
        visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        Logger.info("enterImmersiveMode");
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }
    //endregion ANNOTATED LIFECYCLE METHODS

    //region PRIVATE METHODS
    public final AudioManager getAudioManager() {
        // The service is fetched lazily on the first call, and at that point the hardware volume
        // keys are bound to the music stream.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        return mAudioManager;
    }

    public final void updateToolbarState() {
        if (mVideoPlayerToolbar != null) {
            // The toolbar mode mirrors the ad-playing flag, so this must be called after each
            // change to that flag.
            if (isAdPlaying()) {
                mVideoPlayerToolbar.setMode(PlayerControls.Mode.AD);
            } else {
                mVideoPlayerToolbar.setMode(PlayerControls.Mode.VIDEO);
            }
        }
    }
    //endregion PRIVATE METHODS

    //region OVERRIDE/IMPLEMENT METHODS
    @Override
    public void onRetry() {
        showContentView();
        // The player fragment is looked up by tag; detaching it removes its view while the
        // fragment manager keeps the fragment.
        Fragment f = getFragmentManager().findFragmentByTag("VideoPlayerFragment");
        if (f != null) {
            getFragmentManager().beginTransaction().detach(f).commit();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Immersive mode is re-entered whenever the window regains focus, for example after a
        // dialog closes.
        if (hasWindowFocus) {
            enterImmersiveMode();
        }
    }

    @Override
    public Point getChromecastIconLocation() {
        // Falls back to the origin (0, 0) when there is no toolbar or no route button to measure.
        int[] pos = {0, 0};
        if (mVideoPlayerToolbar != null && mVideoPlayerToolbar.getMediaRouteButton() != null) {
            mVideoPlayerToolbar.getMediaRouteButton().getLocationInWindow(pos);
        }
        return new Point(pos[0], pos[1]);
    }

    @Override
    public boolean isChromecastIconVisible() {
        // Visible only when a route button exists and the cast manager reports that casting is
        // possible.
        return mVideoPlayerToolbar != null && mVideoPlayerToolbar.getMediaRouteButton() != null && DiscoveryCastManager.mCastManager.canCast();
    }

    @Override
    public void initOrientationSettings() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void gotoVideoPlayerPage(final IVideoPlayerViewModel videoPlayerViewModel) {
        // The current video is paused before moving to the next player page so two streams are not
        // heard together.
        pausePlayback();
        super.gotoVideoPlayerPage(videoPlayerViewModel);
    }

    public boolean isAdPlaying() {
        return mIsAdPlaying.get();
    }

    /**
     * Pause and resume keep the player alive; pausePlayerFragment below releases it instead.
     */
    public void pausePlayback() {
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.pause();
        }
    }

    public void resumePlayback() {
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.resume();
        }
    }

    public void pausePlayerFragment() {
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.release();
        }
    }

    public void endVideoPlayback() {
        Logger.info("endVideoPlayback");
        pausePlayback();
        finish();
    }

    public int getCurrentVolume() {
        // Returns -1 when no audio manager is available, otherwise the current music-stream volume
        // index.
        return (getAudioManager() != null) ? getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    @Override
    public void adjustVolume(boolean increaseVolume) {
        if (getAudioManager() != null) {
            // FLAG_SHOW_UI shows the system volume panel with each step up or down.
            getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, increaseVolume ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void setAdPodWaitDuration(long adPodWaitDuration) {
        // The wait until the ad pod is passed straight to the toolbar countdown.
        setToolbarAdCountdownTime(adPodWaitDuration);
    }

    public void setOverlayVisible(boolean visible) {
        if (mVideoPlayerToolbar != null) {
            if (visible) {
                mVideoPlayerToolbar.show();
            } else {
                mVideoPlayerToolbar.hide();
            }
        }
    }

    @Override
    public void toggleControlsVisibility() {
        // Shows the overlay when it is hidden and hides it when shown; without a toolbar this
        // resolves to hide, which setOverlayVisible then ignores.
        setOverlayVisible(mVideoPlayerToolbar != null && !mVideoPlayerToolbar.isShowing());
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            enterImmersiveMode();
        } else {
            exitImmersiveMode();
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // Mute uses the stream mute and unmute adjustments with no flags, so no volume panel
        // appears.
        getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, muted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    @Override
    public void exitPlayer() {
        onGoBack();
    }

    /**
     * Skips the cast device ten seconds ahead.
     */
    @Override
    public void onForwardRequested() {
        // The position is in milliseconds, so ten seconds adds 10 000; a cast position of 60 000
        // seeks to 70 000, narrowed to int for the seek call.
        DiscoveryCastManager.mCastManager.seek((int) (DiscoveryCastManager.mCastManager.getCurrentMediaPosition() + TimeUnit.SECONDS.toMillis(10)));
    }

    public void updateToolbarTitle() {
        if (mVideoPlayerToolbar != null) {
            // The title comes from the subclass, so this is called once the subclass can supply
            // it.
            mVideoPlayerToolbar.setShowName(getToolbarTitle());
        }
    }
    //endregion OVERRIDE/IMPLEMENT METHODS

    //region VIDEO PLAYER ACTIVITY LISTENER METHODS
    public abstract int getLayoutId();

    public abstract String getToolbarTitle();

    @Override
    public void onAdBreaksLoaded(int adBreakIndex, long playheadPosition, long timeLeftInAd, List<IAdBreak> adBreaks) {
        // The toolbar ad countdown is first seeded from the time left reported with the ad breaks.
        setToolbarAdCountdownTime(timeLeftInAd);        //Initially set the toolbar ad countdown time here
    }

    /**
     * Ignored when there is no toolbar; otherwise the toolbar shows the given remaining ad time.
     */
    public void setToolbarAdCountdownTime(long adCountdownTime) {
        if (mVideoPlayerToolbar != null) {
            mVideoPlayerToolbar.setAdCountdownTime(adCountdownTime);
        }
    }

    @Override
    public void onVideoStreamLoaded(VideoStream videoStream) {
        // The stream is stored even when null so later analytics calls use the latest value; a
        // null stream is only logged.
        mVideoStream = videoStream;

        if (mVideoStream == null) {
            Logger.warn("onVideoPlayerVideoStreamLoaded: Video Stream is null");
        }

        if (mVideoStream != null) {
            Logger.info(String.format("onVideoPlayerVideoStreamLoaded(%s)", videoStream.getSsdaiStreamUrl()));
        }
    }

    @Override
    public void onChromecastAdStarted() {
        Logger.info("onChromecastAdStarted");
        // Ad start and end callbacks, local or cast, set the shared flag first and then refresh
        // the toolbar, which reads that flag.
        setIsAdPlaying(true);
        updateToolbarState();
    }

    @Override
    public void onLocalAdStarted(String adUrl, String adId) {
        Logger.info("onLocalAdStarted");
        setIsAdPlaying(true);
        updateToolbarState();

        // Only local ads open an ad session in analytics; cast ads change just the flag and the
        // toolbar.
        AnalyticsManager.startConvivaAd(adUrl);
    }

    @Override
    public void onChromecastAdEnded() {
        Logger.info("onChromecastAdEnded");
        setIsAdPlaying(false);
        updateToolbarState();
    }

    @Override
    public void onLocalAdEnded() {
        Logger.info("onLocalAdEnded");
        setIsAdPlaying(false);
        updateToolbarState();
        updateToolbarState();

        // Closes the analytics ad session opened in onLocalAdStarted.
        AnalyticsManager.endConvivaAd();
    }

    @Override
    public void onVideoPlayerTick(long playheadPosition, long streamDuration, long timeLeft) {
    }


    @Override
    public void updateContinueWatching(long startingPosition, long streamDuration, Video video, PlaybackEndReason reason) {
        // No progress is recorded while an ad plays, since the playhead then belongs to the ad
        // rather than the content.
        if (isAdPlaying()) {
            return;
        }

        // Ratio of playhead to duration, for example 3 000 000 of 6 000 000 ms gives 0.5; a zero
        // duration leaves it at 0 to avoid dividing by zero.
        float percentageComplete = 0f;
        if (streamDuration != 0) {
            percentageComplete = (float) startingPosition / streamDuration;
        }

        // For example 5 700 000 of 6 000 000 ms is 0.95, which becomes 1 and sends the video down
        // the removal branch below.
        if (percentageComplete >= CONTINUE_WATCHING_AUTO_REMOVE_PERCENT) {
            percentageComplete = 1f;
        }

        // Checked after the ratio is computed, so a negative or zero input ends here with a
        // warning and no store change or save.
        if (startingPosition < 0 || streamDuration <= 0) {
            Logger.warn(String.format("Zero or Negative - Playhead Position (%d) -- Duration (%d)", startingPosition, streamDuration));
            return;
        }

        Logger.info(String.format("updateContinueWatching(%s - %d, %d) - %3.5f", video.getId(), startingPosition, streamDuration, percentageComplete));

        long displayedStreamPositionSecs = TimeUtils.toSeconds(startingPosition);
        if (percentageComplete == 1) {
            // The remote store is cleared only when the local store reports a successful removal;
            // otherwise nothing is removed remotely and a warning is logged.
            if (ContinueWatchingManager.getLocalStore().remove(this, video.getId())) {
                Logger.info("updateContinueWatching - Continue Watching " + video.getId() + " removed");
                ContinueWatchingStore.getInstance().remove(this, video.getId());
            } else {
                Logger.warn("updateContinueWatching - Continue Watching " + video.getId() + " could not be removed");
            }
        } else if (displayedStreamPositionSecs >= CONTINUE_WATCHING_AUTO_ADD_TIME) {
            if(video.getTypeEnum() != TypeEnum.CLIP){
                ContinueWatchingStore.getInstance().add(this, video.getId());
            }
        }

        // Pause and cast end reasons always go through the full save; every other reason falls to
        // the interval rule below.
        switch (reason) {
            case PAUSE:
            case CHROMECAST:
            case CHROMECAST_EPISODE_COMPLETED:
                saveVideoProgress(video, startingPosition, percentageComplete, streamDuration);
                break;
            default:
                if(video.getTypeEnum() != TypeEnum.CLIP){
                    //Send an update request when authenticated with the feature enabled, or while still within the save interval; otherwise save the progress locally
                    if ((_features.isEnabled() && mAuth.isAuthenticated()) || (startingPosition - mLastSavedAnonymousProgress) <= CONTINUE_WATCHING_SAVE_ANON_PROGRESS_INTERVAL) {
                        // A marker is created from the video on first use, so the setters below
                        // always have a progress object to write to.
                        if (video.getProgress() == null) {
                            video.setProgress(Marker.fromVideo(video, startingPosition, null));
                        }

                        video.getProgress().setPosition(startingPosition, IMarker.TimeUnit.MILLISECONDS);
                        video.getProgress().setUpdated(new DateTime());
                        // The ratio becomes a whole percent, for example 0.5 gives 50 and a
                        // rounded-up 1 gives 100.
                        video.getProgress().setCompletion((int) (percentageComplete * 100));

                        List<Marker> markers = new ArrayList<>();
                        markers.add((Marker) video.getProgress());

                        // A single-marker request carries only this video's progress.
                        ContinueWatchingManager.getUpdateRequest().setMarkers(markers).setLimit(1).execute();
                    } else {
                        // The baseline is set before the save so that the next interval is
                        // measured from this position.
                        mLastSavedAnonymousProgress = startingPosition;
                        saveVideoProgress(video, startingPosition, percentageComplete, streamDuration);

                    }
                }
        }
    }

    /**
     * Clips are never saved; for other videos the progress marker is created if missing, filled
     * with id, position, time and percent, and sent as a single-marker save request.
     */
    public final void saveVideoProgress(Video video, long startingPosition, float percentageComplete, long streamDuration) {
        if (video != null && video.getTypeEnum() != TypeEnum.CLIP) {
            if (video.getProgress() == null) {
                video.setProgress(Marker.fromVideo(video, startingPosition, null));
            }
            video.getProgress().setVideoId(video.getId());
            video.getProgress().setPosition(startingPosition, IMarker.TimeUnit.MILLISECONDS);
            video.getProgress().setUpdated(new DateTime());
            video.getProgress().setCompletion((int) (percentageComplete * 100));

            List markers = new ArrayList<>();
            markers.add(video.getProgress());

            ContinueWatchingManager.getSaveRequest().setMarkers(markers).setLimit(1).execute();

            // Unless authenticated with the feature enabled, also add the item to the repository when it is already stored locally.
            if (!_features.isEnabled() || !mAuth.isAuthenticated()) {
                // The local store lookup decides whether the repository also gets the content; a
                // video absent from the local store is not added.
                Object model = ContinueWatchingManager.getLocalStore().get(video.getId());

                if (model != null) {
                    List<MediaContent> content = new ArrayList<>();
                    // The repository works on the shared media model, so the app video is wrapped
                    // before it is added.
                    content.add(new com.discovery.models.api.Video(video));
                    ContinueWatchingManager.getRepository().addContent(content);
                }
            }
            // The baseline moves on every save, authenticated or not. The anonymous interval in
            // updateContinueWatching is therefore always measured from the most recent save.
            mLastSavedAnonymousProgress = startingPosition;
        }
    }

    @Override
    public void onVideoPlayerInitialPlaybackStarted(long streamPosition, long streamDuration) {
        // The fragment and its last clicked video must both be set here; only non-live videos
        // produce the events below.
        if (!mVideoPlayerFragment.getLastVideoClicked().isLiveVideo()) {
            // ########### BRAZE: ##########
            HashMap<String, String> props = new HashMap<>();
            // The last clicked content is cast to Video to read episode, season, show and genre
            // details.
            Video video = (Video)mVideoPlayerFragment.getLastVideoClicked();
            props.put(getString(R.string.ab_event_video_name_property),video.getName());
            props.put(getString(R.string.ab_event_video_id_property),video.getId());
            props.put(getString(R.string.ab_event_episode_number_property), String.valueOf(video.getEpisodeNumber()));
            // Genre names are joined, sorted, with a pipe separator into one property value.
            props.put(getString(R.string.ab_event_genre_property), AnalyticsManager.joinSortedNames(video.getGenres(), "|"));
            props.put(getString(R.string.ab_event_show_name_property), video.getShowName());
            props.put(getString(R.string.ab_event_show_id_property), video.getShow().getId());
            // A season number of 0 or less is sent as an empty string rather than as "0".
            props.put(getString(R.string.ab_event_season_number_property), video.getSeasonNumber() > 0 ? String.valueOf(video.getSeasonNumber()) : "");
            props.put(getString(R.string.ab_event_type_property), video.getTypeEnum().toString() );
            AnalyticsManager.brazeLogEvent(getString(R.string.ab_event_watched_video), props, this);
            // Each viewed-count attribute is set to 1, split by whether the video needs
            // authentication or is free.
            AnalyticsManager.brazeSetInt(this, getString(R.string.ab_custom_attributes_video_viewed_number), 1);
            if(video.isAuthenticated()) {
                AnalyticsManager.brazeSetInt(this, getString(R.string.ab_custom_attributes_videos_viewed_authentication_number), 1);
            } else {
                AnalyticsManager.brazeSetInt(this, getString(R.string.ab_custom_attributes_video_viewed_free_number), 1);
            }

            // The same eight properties are rebuilt in a second map for the feature event under
            // the same event name.
            HashMap<String, String> featureProps =  new HashMap<>();
            featureProps.put(getString(R.string.ab_event_video_name_property),video.getName());
            featureProps.put(getString(R.string.ab_event_video_id_property),video.getId());
            featureProps.put(getString(R.string.ab_event_episode_number_property), String.valueOf(video.getEpisodeNumber()));
            featureProps.put(getString(R.string.ab_event_genre_property), AnalyticsManager.joinSortedNames(video.getGenres(), "|"));
            featureProps.put(getString(R.string.ab_event_show_name_property), video.getShowName());
            featureProps.put(getString(R.string.ab_event_show_id_property), video.getShow().getId());
            featureProps.put(getString(R.string.ab_event_season_number_property), video.getSeasonNumber() > 0 ? String.valueOf(video.getSeasonNumber()) : "");
            featureProps.put(getString(R.string.ab_event_type_property), video.getTypeEnum().toString() );
            AnalyticsManager.featureSet(featureProps, getString(R.string.ab_event_watched_video));
        }
        Logger.info(String.format("onVideoPlayerInitialPlaybackStarted(playheadPosition=%d, videoDuration=%d)", streamPosition, streamDuration));
    }

    @Override
    public void onInfoClicked() {
        onGoBack();
    }

    @Override
    public void onBackClicked() {
        onGoBack();
    }

    @Override
    public void onLogoClicked(ImageView view) {
        onGoBack();
    }

    @Override
    public void onVideoPlayerIsPlayed(long playheadPosition, long videoDuration) {
        Logger.info(String.format("onVideoPlayerIsPlayed(%d, %d)", playheadPosition, videoDuration));
    }

    @Override
    public void onVideoPlayerSeekTo(long newPosition, long videoDuration) {
        Logger.info(String.format("onVideoPlayerSeekTo(%d)", newPosition));
    }

    @Override
    public void onVideoPlayerIsPaused(long playheadPosition, long videoDuration) {
        Logger.info(String.format("onVideoPlayerIsPaused(%d, %d)", playheadPosition, videoDuration));
    }

    @Override
    public void onVideoPlayerCompleted()    {
        // The position is read before the type check so that it is logged even when the content is
        // not a Video.
        long position      = mVideoPlayerFragment.getPlaybackPosition();
        if(mVideoPlayerFragment.getLastVideoClicked() instanceof Video) {
            Video video = (Video)mVideoPlayerFragment.getLastVideoClicked();
            AnalyticsManager.pushVideoEvent(this, getString(R.string.analytics_t_clip_complete), video, mVideoStream, position, mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());

            List<String> ids = new ArrayList<>();
            ids.add(video.getId());
            // A completed video is removed from the continue-watching repository by id.
            ContinueWatchingManager.getRepository().removeIds(ids);

            // Resetting the baseline to 0 makes the next video's anonymous interval start from the
            // beginning.
            mLastSavedAnonymousProgress = 0;
        }
        Logger.info(String.format("onVideoPlayerCompleted() - current video time: %dms", position));
    }

    @Override
    public void onVideoPlayerControlsShown() {
        // The toolbar is shown only when it is hidden, so repeated callbacks do not log or show it
        // again.
        if ((mVideoPlayerToolbar != null) && (!mVideoPlayerToolbar.isShowing())) {
            Logger.info("onVideoPlayerControlsShown");
            mVideoPlayerToolbar.show();
        }
    }

    @Override
    public void onLocalAdInterrupted() {
        Logger.info("onLocalAdInterrupted");
        Logger.info(String.format("isAdInterrupted(%s)", true));
        // Only the interrupted flag is set; the ad-playing flag and toolbar mode stay as they
        // were.
        mIsAdInterrupted.set(true);
        AnalyticsManager.endConvivaAd();
    }

    @Override
    public void onVideoPlayerControlsHidden() {
        // Mirrors onVideoPlayerControlsShown: the toolbar is hidden only when it is currently
        // showing.
        if ((mVideoPlayerToolbar != null) && (mVideoPlayerToolbar.isShowing())) {
            Logger.info("onVideoPlayerControlsHidden");
            mVideoPlayerToolbar.hide();
        }
    }

    @Override
    public void onVideoPlayerError(String errorMessage) {
        Logger.warn(String.format("onVideoPlayerError(%s)", errorMessage));
        // The raw player message is wrapped in a fixed prefix before it goes to the error view and
        // tracking.
        String verboseErrorMessageString = String.format("Video Error [%s]", errorMessage);
        showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, verboseErrorMessageString);
    }

    @Override
    public boolean validateBundles() {
        Logger.info("validateBundles");
        String message;
        // Returns false for a missing model or one whose validate call throws; each failure shows
        // and tracks the error view once with its message.
        if (mVideoPlayerViewModel == null) {
            message = "Video player view model bundle is null";
            showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, message);
            return false;
        }

        try {
            mVideoPlayerViewModel.validate();
        } catch (Exception e) {
            // The exception message becomes the error text and may be null if the exception
            // carries none.
            message = e.getMessage();
            showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, message);
            return false;
        }

        return true;
    }
    //endregion VIDEO PLAYER ACTIVITY LISTENER METHODS

    //region PLAYER CONTROLS LISTENER METHODS
    public void toggleKeepScreenOn(boolean enable) {
        Logger.info(String.format("toggleKeepScreenOn(%s)", enable));
        // The keep-screen-on window flag is added or cleared to match the argument.
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void setKeepScreenOnFlag(boolean enable) {
        // Without a fragment the call is ignored; otherwise the fragment's controls are enabled or
        // disabled to match the argument.
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.setControlsEnabled(enable);
        }
    }
    //endregion PLAYER CONTROLS LISTENER METHODS

    //region Private Methods
    public final void setIsAdPlaying(boolean b) {
        // Every flag change is logged; callers refresh the toolbar afterwards, since the mode is
        // not updated here.
        Logger.info(String.format("setIsAdPlaying(%s)", b));
    	mIsAdPlaying.set(b);
    }
    //endregion Private Methods
}
