/*
 * Reports on-demand playback to analytics and ad tracking, and keeps continue-watching resume
 * points, for an abstract player screen that the player fragment calls back through
 * VideoPlayerListener. loadVideo stores the video in mVideo; the later callbacks for first start,
 * play, pause, seek, tick and completion read it, together with mVideoStream and the view model,
 * and push events to AnalyticsManager and its event tracker. For local ads, onLocalAdBreaksLoaded
 * finds the ad at the playhead and records mCurrentAdIndex, mCurrentAdBreakIndex and
 * mPlayheadPosition. It then either starts that ad (impression beacons, start events, a new Moat
 * tracker) or reports quartile progress, and trackWatchedAd later reuses those fields when the ad
 * ends or is interrupted. updateContinueWatching turns each playhead report into one or more of: a
 * removal, an add, a server marker update or a local save.
 */
package vod.player;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import app.core.ads.beacons.AdBeaconSender;
import app.content.fetch.AppConfig;
import app.video.core.fragments.player.vod.VodPlayerFragment;
import app.core.mobile.callbacks.player.activity.VideoPlayerActivityListener;
import app.video.core.interfaces.player.video.callbacks.VideoPlayerListener;
import app.auth.AppboyPrefs;
import app.auth.PlaybackCheck;
import app.analytics.AnalyticsManager;
import app.core.mobile.managers.continuewatching.ContinueWatchingManager;
import app.core.mobile.managers.store.ContinueWatchingStore;
import app.video.core.sdk.hooks.ClipAnalytics;
import app.video.core.share.intents.ShareIntentFactory;
import app.videoplayer.BaseVideoPlayerActivity;
import app.util.Logger;
import app.core.mobile.utils.MoatEventDispatcher;
import app.video.core.utils.StreamPositionUtil;
import app.util.TimeUtils;
import app.video.tracking.events.AdEventSender;
import app.video.tracking.events.PlaybackEventSender;
import app.core.events.beacons.builders.AdBeaconBuilder;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.views.videoplayer.BaseVideoPlayerViewModel;
import com.discovery.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.discovery.models.api.Marker;
import com.discovery.models.enums.AdPosition;
import com.discovery.models.enums.StreamTypeEnum;
import com.discovery.models.enums.TypeEnum;
import com.discovery.models.interfaces.api.IIdContainer;
import com.discovery.models.interfaces.api.IMarker;
import com.discovery.models.interfaces.api.IVideoStream;
import com.discovery.models.interfaces.api.streams.IAd;
import com.discovery.models.interfaces.api.streams.IAdBreak;
import com.discovery.models.interfaces.api.streams.IBeacon;
import com.discovery.velgo.R;
import com.moat.analytics.mobile.dsy.MoatAdEvent;
import com.moat.analytics.mobile.dsy.MoatAdEventType;
import com.moat.analytics.mobile.dsy.MoatFactory;
import com.moat.analytics.mobile.dsy.ReactiveVideoTrackerPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Fields are public, plain and unsynchronized. The listener callbacks below write and read them,
 * and several callbacks rely on values that an earlier callback left behind.
 */
public abstract class VodPlayerActivity extends BaseVideoPlayerActivity implements VideoPlayerListener {

    /**
     * Intent extra keys. Nothing in this class reads them.
     */
    public static final String BUNDLE_VIDEO = "video";
    public static final String BUNDLE_VIDEO_TO_PLAY = "video_to_play";

    /**
     * Built from getClass(), which returns the runtime subclass, so the tag follows the concrete
     * activity rather than VodPlayerActivity.
     */
    public final String TAG = Logger.getTag(getClass());

    /**
     * Set only by loadVideo and may be null if that method got null. Many callbacks below
     * dereference it without a check, so they depend on a non-null load happening first.
     */
    public Video mVideo;
    /**
     * Neither read nor written anywhere in this class.
     */
    public int[] mCuePoints;

    /**
     * Milestone flags for the 25, 50 and 75 percent events and for completion. Nothing here resets
     * them, so each event is pushed at most once for each instance of the activity.
     */
    public boolean mClipStart25Passed = false;
    public boolean mClipStart50Passed = false;
    public boolean mClipStart75Passed = false;
    public boolean mFullEpisodeCompletePassed = false;
    /**
     * Not read or written in this class.
     */
    public boolean mClipEnded = false;
    /**
     * Lets the SDK ad-complete event go out once per ad. updateAdProgress sets it on completion
     * and clears it when a report shows less than 25 percent progress, which happens early in the
     * next ad.
     */
    public boolean mAdCompleted = false;
    /**
     * Wall-clock time in milliseconds of the last progress event. It starts at 0, so the first
     * tick outside an ad sends a progress event.
     */
    public long mPlaybackProgressUpdateTime;

    /**
     * Stream position in milliseconds from the last ad-break report. After the break ends,
     * trackWatchedAd uses it to find the same ad again.
     */
    public long mPlayheadPosition;
    /**
     * Index within the break of the ad now being tracked, or -1 when there is none. loadVideo and
     * onLocalAdEnded set it to -1, so the first ad of the next break counts as new even if its
     * index matches the last one tracked.
     */
    public int mCurrentAdIndex;
    /**
     * Break index from the last onLocalAdBreaksLoaded call. trackWatchedAd uses it as an index
     * into mVideoStream.getAdBreaks().
     */
    public int mCurrentAdBreakIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_video_player;
    }

    @Override
    public String getToolbarTitle() {
        // mVideo must be non-null by the time the toolbar asks for its title.
        return mVideo.getShowName();
    }

    public VodVideoPlayerViewModel getVodPlayerViewModel() {
        // Casts the base-class view model, so that model must be a VodVideoPlayerViewModel or this
        // throws ClassCastException.
        return (VodVideoPlayerViewModel) mVideoPlayerViewModel;
    }

    //region OVERRIDE: VideoPlayerListener

    @Override
    public void onLocalAdStarted(String position, String adMetadata) {
        Logger.debug("onLocalAdStarted");
        // While this flag is set, the tick handler, updateContinueWatching and the controls-hidden
        // handler skip their work, and the pause and play handlers send Moat events instead.
        setIsAdPlaying(true);
        updateToolbarState();

        AnalyticsManager.startConvivaAd(position);
        // If the fragment is null, only the flag, toolbar and first startConvivaAd call take
        // effect.
        if (mVideoPlayerFragment != null) {
            // The position is read once so that every event in this block reports the same
            // playhead.
            long playheadPosition = mVideoPlayerFragment.getPlaybackPosition();

            AnalyticsManager.playComScoreAds(this, mVideo);
            AnalyticsManager.loadNielsenAdMetaData(this, position, adMetadata);
            AnalyticsManager.startConvivaAd(position);
            // Any position other than preroll first closes the running content segment with a
            // clip-complete event; onLocalAdEnded opens the next segment with clip-start. position
            // must be non-null, or equals throws.
            if (!position.equals(AdPosition.PREROLL.getValue())) {
                AnalyticsManager.pushVideoEvent(this, getString(R.string.analytics_t_clip_complete), mVideo, mVideoStream, playheadPosition,
                        mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
            }
        }
    }

    @Override
    public void onLocalAdEnded() {
        Logger.debug("onLocalAdEnded");
        setIsAdPlaying(false);
        // Once the flag is cleared, ticks, continue-watching updates and hiding controls behave
        // normally again.
        updateToolbarState();

        updateToolbarState();
        AnalyticsManager.endConvivaAd();
        // trackWatchedAd reads mCurrentAdBreakIndex and mPlayheadPosition, so a break must have
        // been loaded first; an index missing from mVideoStream's break list throws here.
        trackWatchedAd();

        AnalyticsManager.playComScoreContent(this, mVideo);
        // Content resumes here: this clip-start pairs with the clip-complete sent in
        // onLocalAdStarted for mid and post positions.
        AnalyticsManager.pushVideoEvent(this, getString(R.string.analytics_t_clip_start), mVideo, mVideoStream, mVideoPlayerFragment.getPlaybackPosition(),
                mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());

        // Track Nielsen content change after ads
        if (!mVideo.isLiveVideo()) {
            AnalyticsManager.buildNielsenContentMetaData(this, mVideo);
        }

        AnalyticsManager.stopMoatTracking();
        // Setting -1 makes the next reported ad go through the start path in
        // onLocalAdBreaksLoaded, even if its index equals the one that just ended.
        mCurrentAdIndex = -1;
    }

    @Override
    public void onChromecastAdStarted() {
        // For cast playback only the ad flag, the toolbar and the ComScore mode change. No Moat,
        // beacon or watched-ad tracking runs in this path.
        Logger.debug("onChromecastAdStarted");
        setIsAdPlaying(true);
        updateToolbarState();

        AnalyticsManager.playComScoreAds(this, mVideo);
    }

    @Override
    public void onChromecastAdEnded() {
        Logger.debug("onChromecastAdEnded");
        setIsAdPlaying(false);
        updateToolbarState();

        AnalyticsManager.playComScoreContent(this, mVideo);
    }

    @Override
    public void onLocalAdInterrupted() {
        Logger.debug("onLocalAdInterrupted");
        Logger.debug(String.format("isAdInterrupted(%s)", true));
        // Only the interrupted flag is set. The ad-playing flag stays as it was, so ad gating
        // still applies until onLocalAdEnded clears it.
        mIsAdInterrupted.set(true);

        AnalyticsManager.endConvivaAd();
        // Same preconditions as in onLocalAdEnded: it needs a break index that exists in
        // mVideoStream's ad breaks.
        trackWatchedAd();
    }

    @Override
    public void onVideoPlayerControlsHidden() {
        // While an ad is playing, the base behavior for hidden controls is skipped entirely.
        if (!isAdPlaying()) {
            super.onVideoPlayerControlsHidden();
        }
    }

    //endregion

    //region : PLAYBACK

    @Override
    public void loadVideo(Video video) {
        mVideo = video;

        // Load Nielsen Data as soon as the video is loaded; it names the video's show
        if (mVideo != null && mVideo.getShow() != null) {
            // Label example: network code "N", show "S" and video "V" give "N - shows - S - V".
            // getPrimaryNetwork() must be non-null, and getShow() must actually be a Show for the
            // cast to work.
            AnalyticsManager.loadNielsenChannelMeta(this, mVideo.getPrimaryNetwork().getCode() + " - shows - " + mVideo.getShow().getName() + " - " + mVideo.getName(),
                    getString(R.string.analytics_screentype_video_page), (Show) mVideo.getShow());
        }

        if (mVideo == null) {
            Logger.error("onVideoPlayerVideoLoaded: Video is null");
        }
        if (mVideo != null) {
            Logger.info(String.format("onVideoPlayerVideoLoaded(%s, %s)", mVideo.getId(), mVideo.getName()));
        }

        // A freshly loaded video starts with no tracked ad, so the first ad report counts as a new
        // ad.
        mCurrentAdIndex = -1;
        updateToolbarTitle();
    }

    @Override
    public void onVideoPlayerInitialPlaybackStarted(long playheadPosition, long videoDuration) {
        // Runs only for non-live videos. It builds the same eight properties twice: once for
        // brazeLogEvent and once for featureSet. video.getShow() is dereferenced here without a
        // null check.
        if (!mVideoPlayerFragment.getLastVideoClicked().isLiveVideo()) {
            HashMap<String, String> videoProperties = new HashMap<>();
            Video video = (Video) mVideoPlayerFragment.getLastVideoClicked();
            videoProperties.put(getString(R.string.ab_event_video_name_property), video.getName());
            videoProperties.put(getString(R.string.ab_event_video_id_property), video.getId());
            videoProperties.put(getString(R.string.ab_event_episode_number_property), String.valueOf(video.getEpisodeNumber()));
            videoProperties.put(getString(R.string.ab_event_genre_property), AnalyticsManager.joinSortedNames(video.getGenres(), "|"));
            videoProperties.put(getString(R.string.ab_event_show_name_property), video.getShowName());
            videoProperties.put(getString(R.string.ab_event_show_id_property), video.getShow().getId());
            // Positive season numbers become text and anything else becomes an empty string:
            // season 3 gives "3", season 0 gives "".
            videoProperties.put(getString(R.string.ab_event_season_number_property), video.getSeasonNumber() > 0 ? String.valueOf(video.getSeasonNumber()) : "");
            videoProperties.put(getString(R.string.ab_event_type_property), video.getTypeEnum().toString());
            AnalyticsManager.brazeLogEvent(getString(R.string.ab_event_watched_video), videoProperties, this);

            // Braze Custom Attributes for Videos Watched (any), (paid/authenticated), and (free)
            AnalyticsManager.brazeSetInt(this, getString(R.string.ab_custom_attributes_video_viewed_number), 1);
            // Always passes the constant 1 for the any-video attribute, then for exactly one of
            // the authenticated or free attributes, chosen by video.isAuthenticated().
            if (video.isAuthenticated()) {
                AnalyticsManager.brazeSetInt(this, getString(R.string.ab_custom_attributes_videos_viewed_authentication_number), 1);
            } else {
                AnalyticsManager.brazeSetInt(this, getString(R.string.ab_custom_attributes_video_viewed_free_number), 1);
            }

            HashMap<String, String> videoAttributes = new HashMap<String, String>();
            videoAttributes.put(getString(R.string.ab_event_video_name_property), video.getName());
            videoAttributes.put(getString(R.string.ab_event_video_id_property), video.getId());
            videoAttributes.put(getString(R.string.ab_event_episode_number_property), String.valueOf(video.getEpisodeNumber()));
            videoAttributes.put(getString(R.string.ab_event_genre_property), AnalyticsManager.joinSortedNames(video.getGenres(), "|"));
            videoAttributes.put(getString(R.string.ab_event_show_name_property), video.getShowName());
            videoAttributes.put(getString(R.string.ab_event_show_id_property), video.getShow().getId());
            videoAttributes.put(getString(R.string.ab_event_season_number_property), video.getSeasonNumber() > 0 ? String.valueOf(video.getSeasonNumber()) : "");
            videoAttributes.put(getString(R.string.ab_event_type_property), video.getTypeEnum().toString());
            AnalyticsManager.featureSet(videoAttributes, getString(R.string.ab_event_watched_video));
        }

        Logger.debug(String.format("onVideoPlayerInitialPlaybackStarted(playheadPosition=%d, videoDuration=%d)", playheadPosition, videoDuration));

        // Video Start
        if (mVideo.getTypeEnum() == TypeEnum.CLIP) {
            AnalyticsManager.pushVideoEvent(this, getString(R.string.analytics_t_short_form_start), mVideo, mVideoStream, playheadPosition,
                    mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
        } else {
            if (mVideo.getTypeEnum() != TypeEnum.PREVIEW) {
                AnalyticsManager.pushVideoEvent(this, getString(R.string.analytics_t_full_episode_start), mVideo, mVideoStream, playheadPosition,
                        mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
            }
        }

        // Clip-start is sent for every type, previews included, using the fragment's current
        // position rather than the playheadPosition argument.
        AnalyticsManager.pushVideoEvent(this, getString(R.string.analytics_t_clip_start), mVideo, mVideoStream, mVideoPlayerFragment.getPlaybackPosition(),
                mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());

        if (mVideo != null) {
            // Player positions arrive in milliseconds and TimeUtils.toSeconds converts them for
            // the SDK hook; the second value comes from StreamPositionUtil's content position for
            // this playhead.
            double playheadSeconds = TimeUtils.toSeconds(playheadPosition);
            double videoDurationSeconds = TimeUtils.toSeconds(StreamPositionUtil.toContentPosition(playheadPosition, mVideoStream));
            ClipAnalytics.trackPlaybackStarted(this, mVideoStream, mVideo, playheadSeconds, videoDurationSeconds);
        }

        // A static manager that may not exist yet, so it is checked before tracking starts.
        if (AnalyticsManager.mComScoreManager != null) {
            AnalyticsManager.mComScoreManager.startTracking();
        }

        // Clear the pending conversion flag
        if (AppboyPrefs.isConversionPending(this)) {
            AppboyPrefs.setConversionPending(this, false);
        }

        // brazeSetArray runs only when addToList returns true, and it then sends the whole stored
        // list rather than just this show's name.
        if (mVideo.getShow() != null) {
            // Record the show as watched
            if (AppboyPrefs.addToList(this, "appboy_list_shows_watched", mVideo.getShow().getName())) {
                // Add Show to Array in Braze Api
                AnalyticsManager.brazeSetArray(this, getString(R.string.ab_custom_attributes_shows_watched), AppboyPrefs.getList(this, "appboy_list_shows_watched"));
            }
        }
    }

    @Override
    public void onVideoPlayerIsPaused(long playheadPosition, long videoDuration) {
        Logger.debug(String.format("onVideoPlayerIsPaused(%d, %d)", playheadPosition, videoDuration));

        // Only during an ad: a Moat paused event is built with the millisecond playhead cast to
        // int.
        if (isAdPlaying()) {
            final MoatAdEventType adEventType = MoatAdEventType.AD_EVT_PAUSED;
            final MoatAdEvent moatAdEvent = new MoatAdEvent(adEventType, (int) playheadPosition, MoatAdEvent.VOLUME_UNMUTED);

            // The static tracker exists only after startMoatAdTracker has run for an ad.
            if (AnalyticsManager.mMoatVideoAdTracker != null) {
                Log.d(AnalyticsManager.TAG, "Dispatching Moat Ad Event - adEventType - " + adEventType + ", playHeadPosition - ");
                AnalyticsManager.mMoatVideoAdTracker.dispatchEvent(moatAdEvent);
            }

            Logger.debug("Moat " + moatAdEvent + " dispatched");
        }

        // PAUSE is one of the reasons that updateContinueWatching saves locally without
        // throttling. During an ad that method returns without doing anything.
        updateContinueWatching(playheadPosition, videoDuration, mVideo, VideoPlayerActivityListener.PlaybackEndReason.PAUSE);

        // Video Pause
        if (mVideo != null) {
            double playheadSeconds = TimeUtils.toSeconds(playheadPosition);
            double videoDurationSeconds = TimeUtils.toSeconds(StreamPositionUtil.toContentPosition(playheadPosition, mVideoStream));
            // mVideoStream must be non-null here, because its session id is read without a check.
            AnalyticsManager.getEventTracker(this).playbackEvents().send(mVideoStream.getSessionId(), mVideo.getId(), playheadSeconds, videoDurationSeconds,
                    StreamTypeEnum.VOD, PlaybackEventSender.PlaybackEventType.PAUSE);
        }
    }

    @Override
    public void onVideoPlayerSeekTo(long playheadPosition, long videoDuration) {
        Logger.debug(String.format("onVideoPlayerSeekTo(%d)", playheadPosition));
        // SEEK goes through the throttled branch of updateContinueWatching, the same as PLAY and
        // PROGRESS.
        updateContinueWatching(playheadPosition, videoDuration, mVideo, VideoPlayerActivityListener.PlaybackEndReason.SEEK);

        // Video Seek
        if (mVideo != null) {
            double playheadSeconds = TimeUtils.toSeconds(playheadPosition);
            double videoDurationSeconds = TimeUtils.toSeconds(StreamPositionUtil.toContentPosition(playheadPosition, mVideoStream));
            AnalyticsManager.getEventTracker(this).playbackEvents().send(mVideoStream.getSessionId(), mVideo.getId(), playheadSeconds, videoDurationSeconds,
                    StreamTypeEnum.VOD, PlaybackEventSender.PlaybackEventType.SEEK);
        }
    }
    @Override
    public void onShowSelected(Show show) {
        // A show other than the one the player was opened from ends playback and opens that show's
        // page. A null show, or the same show, just goes back. Example: coming from show id "a"
        // and selecting "a" calls onGoBack. show.getId() must be non-null.
        if (show != null && !show.getId().equals(getVodPlayerViewModel().getComingFromShowId())) {
            endVideoPlayback();
            gotoShowPage(show);
        }
        else {
            onGoBack();
        }
    }
    @Override
    public void onVideoPlayerIsPlayed(long playheadPosition, long videoDuration) {
        Logger.debug(String.format("onVideoPlayerIsPlayed(%d, %d)", playheadPosition, videoDuration));
        // Saved before the ad check, but updateContinueWatching itself does nothing while an ad
        // plays.
        updateContinueWatching(playheadPosition, videoDuration, mVideo, VideoPlayerActivityListener.PlaybackEndReason.PLAY);

        // During an ad, a Moat playing event is sent. Otherwise, for non-live videos, the Nielsen
        // content metadata is rebuilt, which dereferences mVideo before the null check further
        // down.
        if (isAdPlaying()) {
            final MoatAdEventType adEventType = MoatAdEventType.AD_EVT_PLAYING;
            final MoatAdEvent moatAdEvent = new MoatAdEvent(adEventType, (int) playheadPosition, MoatAdEvent.VOLUME_UNMUTED);

            if (AnalyticsManager.mMoatVideoAdTracker != null) {
                Log.d(AnalyticsManager.TAG, "Dispatching Moat Ad Event - adEventType - " + adEventType + ", playHeadPosition - ");
                AnalyticsManager.mMoatVideoAdTracker.dispatchEvent(moatAdEvent);
            }

            Logger.debug("Moat " + moatAdEvent + " dispatched");
        } else {
            // Track Nielsen content change
            if (!mVideo.isLiveVideo()) {
                AnalyticsManager.buildNielsenContentMetaData(this, mVideo);
            }
        }

        // Video Resume
        if (mVideo != null) {
            double playheadSeconds = TimeUtils.toSeconds(playheadPosition);
            double videoDurationSeconds = TimeUtils.toSeconds(StreamPositionUtil.toContentPosition(playheadPosition, mVideoStream));
            AnalyticsManager.getEventTracker(this).playbackEvents().send(mVideoStream.getSessionId(),
                    mVideo.getId(), playheadSeconds, videoDurationSeconds, StreamTypeEnum.VOD, PlaybackEventSender.PlaybackEventType.RESUME);
        }
    }

    @Override
    public void onVideoPlayerTick(long playheadPosition, long videoDuration, long playbackStartTime) {
        // All tick work, including milestones and progress, is skipped while an ad plays.
        if (!isAdPlaying()) {

            long currentTime = System.currentTimeMillis();
            // Continue-watching is throttled by wall clock: it runs at most once per
            // CONTINUE_WATCHING_DELTA_TIME milliseconds, tracked in the base-class field
            // mContinueWatchingLastUpdateTime.
            if (currentTime - mContinueWatchingLastUpdateTime > CONTINUE_WATCHING_DELTA_TIME) {
                updateContinueWatching(playheadPosition, videoDuration, mVideo, VideoPlayerActivityListener.PlaybackEndReason.PROGRESS);
                mContinueWatchingLastUpdateTime = currentTime;
            }

            // The progress frequency is read from remote config on every tick, so a config change
            // takes effect at the next tick.
            if (currentTime - mPlaybackProgressUpdateTime > AppConfig.getInstance().getConfig().getEntries().getEvents().getPlaybackProgressFrequencyInMs()) {
                mPlaybackProgressUpdateTime = currentTime;

                // SDK Hook - Video Progress
                if (mVideo != null) {
                    double playheadSeconds = TimeUtils.toSeconds(playheadPosition);
                    double videoDurationSeconds = TimeUtils.toSeconds(StreamPositionUtil.toContentPosition(playheadPosition, mVideoStream));
                    // Live and on-demand videos send the same progress event but with different
                    // stream types.
                    if (mVideo.isLiveVideo()) {
                        AnalyticsManager.getEventTracker(this).playbackEvents().send(mVideoStream.getSessionId(),
                                mVideo.getId(), playheadSeconds, videoDurationSeconds, StreamTypeEnum.LIVE, PlaybackEventSender.PlaybackEventType.PROGRESS);
                    } else {
                        AnalyticsManager.getEventTracker(this).playbackEvents().send(mVideoStream.getSessionId(),
                                mVideo.getId(), playheadSeconds, videoDurationSeconds, StreamTypeEnum.VOD, PlaybackEventSender.PlaybackEventType.PROGRESS);
                    }
                }
            }

            // Rounded whole percent. Example: 30,000 of 120,000 ms gives 0.25 × 100 = 25, which
            // fires the 25 percent event. A zero duration gives NaN or Infinity, which round to 0
            // or Integer.MAX_VALUE and match no milestone.
            final int percentagePlayed = Math.round(((float) playheadPosition / videoDuration) * 100);
            // Completion here happens only when the player passes ANALYTICS_EPISODE_COMPLETE_TIME
            // as playbackStartTime and the video is an EPISODE. It shares
            // mFullEpisodeCompletePassed with onVideoPlayerCompleted, so only one complete event
            // is sent.
            if (playbackStartTime == ANALYTICS_EPISODE_COMPLETE_TIME) {
                if (mVideo.getTypeEnum() == TypeEnum.EPISODE) {
                    if (!mFullEpisodeCompletePassed) {
                        mFullEpisodeCompletePassed = true;
                        AnalyticsManager.pushVideoEvent(this, mVideo.getTypeEnum() == TypeEnum.CLIP ? getString(R.string.analytics_t_short_form_complete)
                                        : getString(R.string.analytics_t_full_episode_complete), mVideo, mVideoStream, playheadPosition,
                                mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
                    }
                }
            }

            // Milestones compare for equality, so a tick has to land while the rounded percent is
            // exactly 25, 50 or 75. A seek that jumps past that value skips the milestone for
            // good. Only EPISODE videos get these events.
            if (percentagePlayed == 25 && mVideo.getTypeEnum() == TypeEnum.EPISODE && !mClipStart25Passed) {
                mClipStart25Passed = true;
                AnalyticsManager.pushVideoEvent(this, getString(R.string.analytics_t_clip_25), mVideo, mVideoStream, playheadPosition,
                        mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
            }
            if (percentagePlayed == 50 && mVideo.getTypeEnum() == TypeEnum.EPISODE && !mClipStart50Passed) {
                mClipStart50Passed = true;
                AnalyticsManager.pushVideoEvent(this, getString(R.string.analytics_t_clip_50), mVideo, mVideoStream, playheadPosition,
                        mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
            }
            if (percentagePlayed == 75 && mVideo.getTypeEnum() == TypeEnum.EPISODE && !mClipStart75Passed) {
                mClipStart75Passed = true;
                AnalyticsManager.pushVideoEvent(this, getString(R.string.analytics_t_clip_75), mVideo, mVideoStream, playheadPosition,
                        mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
            }

            // Update Nielsen with the playhead position of the video.
            if (PlaybackCheck.isEnabled(VodPlayerActivity.this)) {
                AnalyticsManager.setNielsenPlayhead(playheadPosition);
            }
        }
    }

    @Override
    public void onVideoPlayerCompleted() {
        // The base completion handling runs first, then the analytics below.
        super.onVideoPlayerCompleted();

        final long playheadPosition = mVideoPlayerFragment.getPlaybackPosition();
        // Guarded by the same flag as the tick-based completion, so a complete event already sent
        // from onVideoPlayerTick is not sent again.
        if (!mFullEpisodeCompletePassed) {
            mFullEpisodeCompletePassed = true;
            AnalyticsManager.pushVideoEvent(this, mVideo.getTypeEnum() == TypeEnum.CLIP ? getString(R.string.analytics_t_short_form_complete)
                            : getString(R.string.analytics_t_full_episode_complete), mVideo, mVideoStream, playheadPosition,
                    mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
        }

        // SDK Hook - Complete
        if (mVideo != null) {
            double playheadSeconds = TimeUtils.toSeconds(playheadPosition);
            double videoDurationSeconds = TimeUtils.toSeconds(StreamPositionUtil.toContentPosition(playheadPosition, mVideoStream));

            IVideoStream videoStream = mVideoStream;
            IIdContainer videoContent = mVideo;
            // videoStream may be null
            String sessionId;
            if (videoStream != null) {
                sessionId = videoStream.getSessionId();
            } else {
                // With no stream, the session id falls back to a fixed string resource.
                sessionId = DiscoveryApplication.getInstance().getString(R.string.evt_stream_abandoned);
            }
            AnalyticsManager.getEventTracker(this).playbackEvents().send(sessionId, videoContent.getId(), playheadSeconds,
                    videoDurationSeconds, StreamTypeEnum.VOD, PlaybackEventSender.PlaybackEventType.COMPLETE);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // The replacement fragment gets a new view model built from the current one, and that
        // model is passed in as a parcelable argument.
        VodVideoPlayerViewModel videoPlayerViewModel = new VodVideoPlayerViewModel(getVodPlayerViewModel());

        VodPlayerFragment videoPlayerFragment = new VodPlayerFragment();
        Bundle args = new Bundle();

        // The content model is written as JSON only when it is a Video; otherwise the fragment
        // gets just the view model. These argument keys are literals, not the BUNDLE_ constants.
        if (videoPlayerViewModel.getContentModel() != null && videoPlayerViewModel.getContentModel() instanceof Video) {
            args.putString("video_object", ((Video) videoPlayerViewModel.getContentModel()).toJson());
        }
        args.putParcelable("video_player_view_model", videoPlayerViewModel);
        videoPlayerFragment.setArguments(args);

        // The field is switched before the transaction so that later callbacks reach the new
        // fragment. FragmentTransaction.commit schedules the replacement rather than running it
        // right away.
        mVideoPlayerFragment = videoPlayerFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container_video_player, mVideoPlayerFragment).commit();
    }

    @Override
    public void onLocalAdBreaksLoaded(final int adBreakIndex, final long playheadPosition, final long adPodWaitDuration, List<IAdBreak> adBreaks) {
        // Each report starts by recording the pod wait duration and the break index, even if the
        // lookup below fails.
        setAdPodWaitDuration(adPodWaitDuration);
        final long playHeadPositionInMillis = playheadPosition;
        mCurrentAdBreakIndex = adBreakIndex;

        // Find the ad at the current position of the ad break
        try {
            // Moat events take an int, so the millisecond playhead is narrowed here.
            final int playHeadTimeInMillis = (int) playHeadPositionInMillis;
            // An index outside adBreaks throws IndexOutOfBoundsException, which the catch below
            // logs. Any other exception thrown inside this block is logged with the same message.
            final IAdBreak adBreak = adBreaks.get(adBreakIndex);
            Logger.debug("Ad Break Index - " + adBreakIndex + ", Ad Break Position - " + adBreak.getPosition() + ", playHeadPositionInMillis - " + playHeadTimeInMillis);
            final IAd ad = adBreak.getAdFromStreamPosition(playHeadPositionInMillis);
            // Stored before the start path, so that trackWatchedAd inside startAd finds this same
            // ad.
            mPlayheadPosition = playHeadPositionInMillis;

            // First check if Ad is null before to proceed
            if (ad != null) {

                // A changed index means a new ad. Impression beacons, the start events, a fresh
                // Moat tracker and AD_EVT_START run in that order.
                if (ad.getIndexInAdBreak() != mCurrentAdIndex) {

                    mCurrentAdIndex = ad.getIndexInAdBreak();

                    sendAdBeacons(ad.getImpressionBeacons(), ad, adBreak, playHeadPositionInMillis);
                    startAd(ad, playHeadPositionInMillis);
                    // The dispatcher's once-per-ad flags are cleared before the new tracker and
                    // the start dispatch, so flags left over from the previous ad cannot hold back
                    // this ad's events.
                    MoatEventDispatcher._adStartSent = false;
                    MoatEventDispatcher._firstQuartileSent = false;
                    MoatEventDispatcher._midpointSent = false;
                    MoatEventDispatcher._thirdQuartileSent = false;
                    MoatEventDispatcher._completeSent = false;
                    startMoatAdTracker(ad, playHeadTimeInMillis);
                    MoatEventDispatcher.dispatchEvent(playHeadTimeInMillis, MoatAdEventType.AD_EVT_START, null);

                } else {

                    // The same ad as the last report, so only quartile progress and its beacons
                    // are checked.
                    updateAdProgress(ad, adBreak, playHeadPositionInMillis);

                }
            } else {
                // The break exists but no ad matches the position. The break's start and end times
                // are logged in seconds.
                Logger.error(String.format("Could not determine Ad (breakIndex=%d) from stream position (%dms) - break start: %ss, end: %ss",
                        adBreakIndex, playHeadPositionInMillis, Double.toString(adBreak.getStartTime()), Double.toString(adBreak.getEndTime())));
            }
        } catch (Exception e) {
            Logger.error(String.format("Break index (%d) provided by player does not exist in stream response for video id: %s", adBreakIndex, mVideo.getId()));
        }
    }

    /**
     * Looks up the ad again from mVideoStream's own break list, at mPlayheadPosition in break
     * mCurrentAdBreakIndex, not from the list passed to onLocalAdBreaksLoaded. It is called at ad
     * start, at ad end and on interruption. An out-of-range break index throws; a position with no
     * ad sends nothing.
     */
    public final void trackWatchedAd() {
        IAdBreak adBreak = mVideoStream.getAdBreaks().get(mCurrentAdBreakIndex);
        IAd adForTrackingWatchedAd = adBreak.getAdFromStreamPosition(mPlayheadPosition);
        if (adForTrackingWatchedAd != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(
                getString(R.string.k_creative_id),
                adForTrackingWatchedAd.getFwCreativeId()
            );
            map.put(
                getString(R.string.k_watched_ad_event),
                "true"
            );

            AnalyticsManager.featureSet(
                map,
                getString(R.string.k_watched_ad_event)
            );
        }
    }

    /**
     * Pushes the ad-start video event, the watched-ad feature and the SDK START event. It relies
     * on onLocalAdBreaksLoaded having already set mPlayheadPosition and mCurrentAdBreakIndex.
     */
    public final void startAd(final IAd ad, final long playHeadPositionInMillis) {
        AnalyticsManager.pushVideoEvent(VodPlayerActivity.this, getString(R.string.analytics_t_ad_start), mVideo, mVideoStream, playHeadPositionInMillis,
                mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());

        trackWatchedAd();

        // SDK Hook - Ad Start
        double playheadSec = TimeUtils.toSeconds(playHeadPositionInMillis);
        AnalyticsManager.getEventTracker(this).adEvents().send(mVideoStream, ad, playheadSec, AdEventSender.AdEventType.START);
    }

    public final void startMoatAdTracker(final IAd ad, final long playHeadPositionInMillis) {
        // The surface view is handed to Moat only when the fragment reports it is ready; otherwise
        // the tracker gets a null view.
        View view = mVideoPlayerFragment.isReady() ? findViewById(R.id.surface_view) : null;

        HashMap<String, String> moatAdInfo = new HashMap<>();
        moatAdInfo.put("level1", ad.getFwAdId());
        moatAdInfo.put("level2", "");
        moatAdInfo.put("level3", "");
        moatAdInfo.put("level4", ad.getFwCreativeId());
        moatAdInfo.put("zMoatParam", ad.getMoatParam());
        moatAdInfo.put("slicer1", "");
        moatAdInfo.put("slicer2", "");

        // getDuration returns the duration in seconds, so convert it to millis.
        int duration = Double.valueOf(ad.getDuration() * 1000).intValue();
        // Any tracker from the previous ad is stopped before the static field is replaced.
        if (AnalyticsManager.mMoatVideoAdTracker != null) {
            AnalyticsManager.stopMoatTracking();
        }
        Log.d(AnalyticsManager.TAG, "Start new Moat Reactive Video Ad Tracker");

        String partnerCode = getString(R.string.moat_analytics_partner_code);
        // The tracker is kept in a static AnalyticsManager field, which the pause and play
        // handlers later read to dispatch events.
        AnalyticsManager.mMoatVideoAdTracker = MoatFactory.create().createCustomTracker(new ReactiveVideoTrackerPlugin(partnerCode));
        AnalyticsManager.mMoatVideoAdTracker.setActivity(VodPlayerActivity.this);
        AnalyticsManager.mMoatVideoAdTracker.trackVideoAd(moatAdInfo, duration, view);

        Logger.debug("Moat Video Tracker created, " + "currentAdIndex - " + mCurrentAdIndex + ", playHeadPositionInMillis - " + playHeadPositionInMillis + ", isLocalVideoPlayer - " + mVideoPlayerFragment.isReady());
    }

    public final void updateAdProgress(final IAd ad, final IAdBreak adBreak, final long playHeadPositionInMillis) {
        final int adProgress = adBreak.getAdProgressInAdBreakForStreamPosition(ad, playHeadPositionInMillis);
        final int playHeadTimeInMillis = (int) playHeadPositionInMillis;

        Logger.debug("Current Ad Index - " + mCurrentAdIndex + ", playHeadPositionInMillis - " + playHeadTimeInMillis + ", Ad Progress Percent " + adProgress);

        final List<IBeacon> beacons;
        // Progress bands: above 95 up to 100 is completion; 75 or more is third quartile; 50 to 74
        // is midpoint; 25 to 49 is first quartile. Example: 96 gives completion; 101 fails the
        // first test and lands in the third-quartile branch; 10 sends nothing and clears
        // mAdCompleted. Bands repeat on every report, and sendAdBeacons keeps the beacons from
        // going out twice.
        if (adProgress > 95 && adProgress <= 100) {
            beacons = ad.getCompletionBeacons();
            MoatEventDispatcher.dispatchEvent(playHeadTimeInMillis, MoatAdEventType.AD_EVT_COMPLETE, null);
            // Without this flag, every report above 95 would send the SDK complete event again.
            if (!mAdCompleted) {

                // SDK Hook - Ad Complete
                double playheadSecs = TimeUtils.toSeconds(playHeadPositionInMillis);
                AnalyticsManager.getEventTracker(this).adEvents().send(mVideoStream, ad, playheadSecs, AdEventSender.AdEventType.COMPLETE);

                mAdCompleted = true;
            }
        } else if (adProgress >= 75) {
            beacons = ad.getThirdQuartileBeacons();
            // The dispatcher sends each Moat event once per ad. Beacons are deduplicated
            // in sendAdBeacons.
            MoatEventDispatcher.dispatchEvent(playHeadTimeInMillis, MoatAdEventType.AD_EVT_THIRD_QUARTILE, null);
        } else if ((adProgress >= 50)) {
            beacons = ad.getMidpointBeacons();
            MoatEventDispatcher.dispatchEvent(playHeadTimeInMillis, MoatAdEventType.AD_EVT_MID_POINT, null);
        } else if (adProgress >= 25) {
            beacons = ad.getFirstQuartileBeacons();
            MoatEventDispatcher.dispatchEvent(playHeadTimeInMillis, MoatAdEventType.AD_EVT_FIRST_QUARTILE, null);
        } else {
            mAdCompleted = false;
            beacons = null;
        }

        // Send beacons
        sendAdBeacons(beacons, ad, adBreak, playHeadPositionInMillis);
    }

    public final void sendAdBeacons(List<IBeacon> beacons, IAd ad, IAdBreak adBreak , long playheadPositionInMillis) {
        // Null, empty or already-sent beacon lists do nothing at all.
        if ((beacons != null) && (!beacons.isEmpty()) && (!beacons.isEmpty()) && (!AdBeaconSender.isAlreadySent(ad, beacons))) {
            if (_features.isBeaconReportingEnabled()) {
                AdBeaconSender.sendBeacons(beacons);
            }
            // The beacons are marked as sent even when reporting is disabled, so they will not go
            // out later if reporting is turned on mid-ad.
            AdBeaconSender.markAsSent(ad, beacons);

            // SDK Hook -  Ad
            double playheadSecs = TimeUtils.toSeconds(playheadPositionInMillis);
            if (! beacons.isEmpty()) {
                for (final IBeacon effectiveBeacon : beacons) {
                    // One tracker event per beacon. These are sent whether or not beacon reporting
                    // is enabled.
                    AdBeaconBuilder builder = new AdBeaconBuilder()
                            .setBeacon(effectiveBeacon)
                            .setVideoStream(mVideoStream)
                            .setAd(ad)
                            .setAdBreak(adBreak)
                            .setPlayheadSeconds(playheadSecs)
                            .setContent(mVideo);
                    AnalyticsManager.getEventTracker(this).beaconEvents().track(builder);
                }
            }
        }
    }

    @Override
    public void updateContinueWatching(long playheadPosition, long videoDuration, Video video, VideoPlayerActivityListener.PlaybackEndReason reason) {

        // During an ad the whole update is skipped, for every reason.
        if (!isAdPlaying()) {
            // Fraction of the video played, with a zero duration treated as 0. At 0.95 or more it
            // snaps to 1.0: 57,000 of 60,000 ms is exactly 0.95, so the video counts as finished.
            float percentComplete = videoDuration == 0 ? 0 : (float) playheadPosition / videoDuration;
            if (percentComplete >= 0.95f) {
                percentComplete = 1.0f;
            }

            // A negative playhead or a zero duration only logs an error; nothing is removed or
            // saved.
            if (playheadPosition >= 0 && videoDuration > 0) {

                Logger.debug(String.format("updateContinueWatching(%s - %d, %d) - %3.5f", video.getId(), playheadPosition, videoDuration, percentComplete));

                long playheadPositionSec = TimeUtils.toSeconds(playheadPosition);

                // If video finished, remove Continue Watching item
                if (percentComplete == 1.0f) {

                    // The ContinueWatchingStore entry is removed only after the local store
                    // confirms its own removal. Saving further down still runs afterward, with
                    // percentComplete at 1.0.
                    if (ContinueWatchingManager.getLocalStore().remove(this, video.getId())) {
                        Logger.debug("updateContinueWatching - Continue Watching " + video.getId() + " removed");
                        ContinueWatchingStore.getInstance().remove(this, video.getId());
                    } else {
                        Logger.error("updateContinueWatching - Continue Watching " + video.getId() + " could not be removed");
                    }

                } else {

                    // A non-clip video is added once the playhead reaches
                    // CONTINUE_WATCHING_AUTO_ADD_TIME seconds, and the add is repeated on every
                    // later call past that point.
                    if (playheadPositionSec >= CONTINUE_WATCHING_AUTO_ADD_TIME && video.getTypeEnum() != TypeEnum.CLIP) {
                        ContinueWatchingStore.getInstance().add(this, video.getId());
                    }
                }

                // Reasons PAUSE, CHROMECAST and CHROMECAST_EPISODE_COMPLETED always save the progress locally
                if (reason != VideoPlayerActivityListener.PlaybackEndReason.PAUSE
                        && reason != VideoPlayerActivityListener.PlaybackEndReason.CHROMECAST
                        && reason != VideoPlayerActivityListener.PlaybackEndReason.CHROMECAST_EPISODE_COMPLETED) {

                    // Clips skip this throttled path completely. The PAUSE and cast reasons in the
                    // else branch save them all the same.
                    if (video.getTypeEnum() != TypeEnum.CLIP) {

                        long diff = playheadPosition - mLastSavedAnonymousProgress;
                        // With continue-watching enabled and authenticated, the server marker is
                        // updated. Otherwise progress is saved locally once the playhead is more
                        // than CONTINUE_WATCHING_SAVE_ANON_PROGRESS_INTERVAL past the last save, and
                        // mLastSavedAnonymousProgress moves to this playhead.
                        if (_features.isEnabled() && mAuth.isAuthenticated()) {
                            // A marker is created from the video only when it has none. After
                            // that, the same marker object is updated in place.
                            if (video.getProgress() == null) {
                                video.setProgress(Marker.fromVideo(video, playheadPosition, null));
                            }

                            video.getProgress().setPosition(playheadPosition, IMarker.TimeUnit.MILLISECONDS);
                            video.getProgress().setUpdated(new DateTime());
                            // Completion is sent as a whole percent, with the fraction cut off:
                            // 0.4237 becomes 42, and a snapped 1.0 becomes 100.
                            video.getProgress().setCompletion((int) (percentComplete * 100));
                            List<Marker> markers = new ArrayList<>();
                            markers.add((Marker) video.getProgress());
                            // The update is resubscribed once after an error; a second error is
                            // logged.
                            ContinueWatchingManager.getService().updateMarkers(markers)
                                    .retry(1L)
                                    .subscribe(() -> { }, Logger::error);
                        } else if (diff > BaseVideoPlayerActivity.CONTINUE_WATCHING_SAVE_ANON_PROGRESS_INTERVAL) {
                            mLastSavedAnonymousProgress = playheadPosition;
                            // Save anonymous Resume Points in progress stash if the user isn't logged in
                            saveVideoProgress(video, playheadPosition, percentComplete, videoDuration);
                        }
                    }
                } else {
                    // Save anonymous Resume Points in progress stash
                    saveVideoProgress(video, playheadPosition, percentComplete, videoDuration);
                }
            } else {
                Logger.error(String.format("Zero or Negative - Playhead Position (%d) -- Duration (%d)", playheadPosition, videoDuration));
            }
        }
    }

    //endregion

    //region : NAVIGATION

    public void openVideoPlayerPage(Video video) {
        // Changes the current view model in place rather than making a new one, then navigates
        // with that same object, marked as continuous play and to finish after start.
        getVodPlayerViewModel().updateModel(video);
        getVodPlayerViewModel().setFinishAfterStart(true);
        final BaseVideoPlayerViewModel vm = getVodPlayerViewModel();
        vm.setIsContinuousPlay(true);
        gotoVideoPlayerPage(vm);
    }

    @Override
    public void onVideoSelected(Video video) {
        // Same steps as openVideoPlayerPage, for a video picked in the player.
        getVodPlayerViewModel().updateModel(video);
        getVodPlayerViewModel().setFinishAfterStart(true);
        final BaseVideoPlayerViewModel vm = getVodPlayerViewModel();
        vm.setIsContinuousPlay(true);
        gotoVideoPlayerPage(vm);
    }

    @Override
    public void onShareClicked() {
        // The share analytics event needs both the fragment and the stream, but the share intent
        // is started either way.
        if (mVideoPlayerFragment != null && mVideoStream != null) {
            AnalyticsManager.pushVideoEvent(VodPlayerActivity.this, getString(R.string.analytics_t_video_share_link), mVideo, mVideoStream,
                    mVideoPlayerFragment.getPlaybackPosition(), mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
        }

        // A video with no show is shared with an empty show name.
        String showName = mVideo.getShow() == null ? "" : mVideo.getShow().getName();
        Intent next = ShareIntentFactory.create(this, showName, mVideo.getName(), mVideo.getSocialUrl());
        startActivity(next);
    }
    //endregion

    //region : LIFE CYCLE

    @Override
    public void onPause() {
        Logger.info("onPause");
        // Analytics are paused before the base onPause, and only once a video, a stream and a
        // fragment all exist.
        if (mVideo != null && mVideoStream != null && mVideoPlayerFragment != null) {
            // Pause ComScore
            AnalyticsManager.stopComScore();
            // Pause Nielsen
            AnalyticsManager.pauseNielsen();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Nielsen channel metadata is reloaded before the base onResume runs.
        AnalyticsManager.loadNielsenChannelMeta(this);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //endregion

    //region : TOOLBAR

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow is handled as a back press and consumed; every other item
            // goes to the base class.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion
}
