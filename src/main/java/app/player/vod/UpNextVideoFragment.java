/*
 * Abstract fragment that shows details of the current video during playback and switches to the
 * next video near the end. onResume calls loadData, which requests the now-playing video by the
 * view model's self href when nothing is loaded yet. onFragmentDataLoaded then draws the
 * now-playing panel. The player then calls updateUpNextState with the time left, moving
 * mVideoInfoState between NOW_PLAYING and UP_NEXT and updating the countdown. Subclasses supply
 * the episodes href and fetchEpisodes. The package's callback classes reach the fragment's fields
 * through its static access and store helpers, and cancelLoad stops all three repository tasks
 * together.
 */
package app.player.vod;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.content.fetch.EpisodesLoadTask;
import app.content.fetch.VideoRepository;
import app.errors.ErrorType;
import app.player.contract.ContentLoadable;
import app.core.mobile.callbacks.player.activity.VideoPlayerActivityListener;
import app.video.core.interfaces.player.video.callbacks.VideoPlayerListener;
import app.shows.ui.BaseContentFragment;
import app.util.Logger;
import app.util.ThemeUtils;

import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.discovery.discoverygo.models.api.Moreepisodes;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.discovery.models.enums.TypeEnum;
import com.discovery.velgo.R;

//base fragment showing now playing and up next video information during
//playback. Must be inherited.
public abstract class UpNextVideoFragment extends BaseContentFragment implements ContentLoadable {
    /**
     * Built from the runtime class, so each subclass gets its own tag.
     */
    public String TAG = Logger.getTag(this.getClass());

    /**
     * Written through storeNowPlayingVideo and drawn by showNowPlayingInfo.
     */
    @Nullable public Video mNowPlayingVideo;
    /**
     * A null value means there is no next video, so updateUpNextState stays in the now-playing
     * panel.
     */
    @Nullable public Video mUpNextVideo;
    /**
     * The three load tasks are created lazily and set back to null by cancelLoad, so the next load
     * builds a fresh one.
     */
    @Nullable public EpisodesLoadTask mMoreepisodesTask;
    @Nullable public VideoRepository mNowPlayingVideoTask;
    @Nullable public VideoRepository mUpNextVideoTask;
    @Nullable public Moreepisodes mMoreepisodes;
    /**
     * Both listener fields are cast from the host activity in onAttach.
     */
    @Nullable public VideoPlayerListener mVodVideoPlayerActivityListener;
    @Nullable public VideoPlayerActivityListener mVideoPlayerActivityListener;
    @Nullable public ImageView mVideoThumbnail;
    @Nullable public TextView mShowNameTextView;
    @Nullable public TextView mSeasonEpisodeTextView;
    @Nullable public TextView mVideoNameTextView;
    @Nullable public TextView mDescriptionTextView;
    @Nullable public TextView mMetaDataTextView;
    @Nullable public TextView mUpNextCountdownTextView;
    /**
     * Read from the "video_to_play" argument; it stays null when the arguments are missing, and
     * loadData checks for that.
     */
    @Nullable public VodVideoPlayerViewModel mVideoPlayerViewModel;
    @Nullable public View mShowNameLayoutContainer;
    @Nullable public View mNowPlayingLayoutContainer;
    @Nullable public View mUpNextLayoutContainer;
    @Nullable public View mThumbnailLayoutContainer;

    // fragment state machine and info handling
    public long mUpNextTimeRemaining;

    /**
     * UNKNOWN forces the first showNowPlayingInfo or updateUpNextState call to redraw, whichever
     * state it asks for.
     */
    private enum VideoInfoState
    {
        UNKNOWN,
        NOW_PLAYING,
        UP_NEXT,
    }
    /**
     * Reset to UNKNOWN each time the view is created, so a recreated view is redrawn on the next
     * state call.
     */
    @NonNull public VideoInfoState mVideoInfoState;

    // callback for a loaded video
    public interface VideoCallback {
        /**
         * The video may be null when a load yields nothing.
         */
        void onVideoLoaded(@Nullable Video video);
    }

    // abstract methods to handle episode fetching
    public abstract String getMoreepisodesHref();

    /**
     * requestEpisodes calls this with an UpNextLoadedHandler bound to this fragment.
     */
    public abstract void fetchEpisodes(@NonNull final VideoCallback callback);

    // canceling all active fetches
    public void cancelLoad() {
        Logger.info("doCancelLoad");

        if (mMoreepisodesTask != null) {
            mMoreepisodesTask.cancelAll();
            mMoreepisodesTask = null;
        }

        if (mNowPlayingVideoTask != null) {
            mNowPlayingVideoTask.cancelAll();
            mNowPlayingVideoTask = null;
        }

        if (mUpNextVideoTask != null) {
            mUpNextVideoTask.cancelAll();
            mUpNextVideoTask = null;
        }
    }

    // boolean indicator for the presence of Up Next Video
    public boolean hasUpNextVideo() {
        return mUpNextVideo != null;
    }

    /**
     * Life Cycle
     */
    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement both listener interfaces, or attaching fails with a
        // ClassCastException that names the activity.
        super.onAttach(activity);

        try {
            mVideoPlayerActivityListener = (VideoPlayerActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IVideoPlayerActivityListener");
        }

        try {
            mVodVideoPlayerActivityListener = (VideoPlayerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IVodVideoPlayerActivityListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();

        // Without arguments the error view is shown and the view model stays null, which makes
        // loadData a no-op.
        if (extras == null) {
            showAndTrackErrorView(ErrorType.UP_NEXT_ERROR, "No arguments provided to Up Next Video fragment");
            return;
        }

        mVideoPlayerViewModel = extras.getParcelable("video_to_play");

        if (mVideoPlayerViewModel == null) {
            showAndTrackErrorView(ErrorType.UP_NEXT_ERROR, "Video To Play bundle is null or empty");
        }
    }

    @Override
    public View onCreateDelegateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup contentContainer, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the delegate returns the view for the base class
        // to place.
        View fragmentView = layoutInflater.inflate(R.layout.fragment_up_next_video, contentContainer, false);

        mVideoThumbnail = fragmentView.findViewById(R.id.img_video_thumbnail);
        mShowNameTextView = fragmentView.findViewById(R.id.txt_show_name);
        mVideoNameTextView = fragmentView.findViewById(R.id.txt_video_name);
        mSeasonEpisodeTextView = fragmentView.findViewById(R.id.txt_season_episode_numbers);
        mDescriptionTextView = fragmentView.findViewById(R.id.txt_video_description);
        mMetaDataTextView = fragmentView.findViewById(R.id.txt_video_meta);

        mUpNextCountdownTextView = fragmentView.findViewById(R.id.txt_up_next_countdown);

        mShowNameLayoutContainer = fragmentView.findViewById(R.id.layout_show_name_container);
        mNowPlayingLayoutContainer = fragmentView.findViewById(R.id.layout_now_playing_container);
        mUpNextLayoutContainer = fragmentView.findViewById(R.id.layout_up_next_container);
        mThumbnailLayoutContainer = fragmentView.findViewById(R.id.layout_thumbnail_container);
        // A new view starts in UNKNOWN, so the next state call draws into it instead of being
        // skipped.
        mVideoInfoState = VideoInfoState.UNKNOWN;

        // The show name follows the current theme color.
        mShowNameTextView.setTextColor(ThemeUtils.getThemeColor());

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the thumbnail and text views are released. Because updateVideoMetaData returns
        // early without a thumbnail, no text is written after the view is destroyed.
        mVideoThumbnail = null;
        mShowNameTextView = null;
        mVideoNameTextView = null;
        mSeasonEpisodeTextView = null;
        mDescriptionTextView = null;
        mMetaDataTextView = null;
        cancelLoad();
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");

        super.onResume();

        // Loading happens only while no data is loaded yet, so a resume after a finished load does
        // not fetch again.
        if (!isFragmentDataLoaded()) {
            loadData();
        }

        if (mUpNextLayoutContainer != null) {
            // Backgrounds are reapplied on every resume: the up-next panel gets a fixed color and
            // the now-playing panel the theme color.
            mUpNextLayoutContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.discovery));
        }

        if (mNowPlayingLayoutContainer != null) {
            mNowPlayingLayoutContainer.setBackgroundColor(ThemeUtils.getThemeColor());
        }
    }

    @Override
    public void onPause() {
        Logger.debug("onPause");

        super.onPause();

        // Only unfinished loads are cancelled; the next onResume sees the data still unloaded and
        // starts loadData again.
        if (!isFragmentDataLoaded()) {
            cancelLoad();
        }
    }

    /**
     * Events
     */
    @Override
    public void onFragmentDataLoaded() {
        Logger.debug("onFragmentDataLoaded");
        // If the view is already gone, an error is shown and the loaded flag stays false.
        if (getView() == null) {
            showAndTrackErrorView(ErrorType.UP_NEXT_ERROR, "View has been destroyed");
            return;
        }
        showNowPlayingInfo();
        // The panel is drawn before the flag is set, so the flag is set only when
        // showNowPlayingInfo returns without throwing.
        setIsFragmentDataLoaded(true);
    }

    /**
     * Updates
     */
    public final void updateVideoMetaData(@Nullable Video video) {
        // Does nothing when the video or its show is missing, or when the thumbnail view is gone.
        // Otherwise the thumbnail is filled through a pre-draw listener and the text fields are
        // set from the video.
        Logger.debug("updateVideoMetaData");

        if (video == null) {
            Logger.warn("updateVideoMetaData - Video is null");
            return;
        }

        if (video.getShow() == null) {
            Logger.warn("updateVideoMetaData - Show is null");
            return;
        }

        if (mVideoThumbnail != null) {
            mVideoThumbnail.getViewTreeObserver().addOnPreDrawListener(
                new UpNextPreDrawListener(this, video)
            );
        }
        else {
            return;
        }

        // Stunt items use the show name as the title, allow two lines, and hide the season/episode
        // line and the show-name row; other videos get the layout's unlimited lines and both rows
        // back.
        if (video.getTypeEnum() == TypeEnum.STUNT) {
            mVideoNameTextView.setText(video.getShowName());
            mVideoNameTextView.setMaxLines(2);
            mSeasonEpisodeTextView.setVisibility(View.GONE);
            mShowNameLayoutContainer.setVisibility(View.GONE);
        }
        else {
            mVideoNameTextView.setText(video.getName());
            mVideoNameTextView.setMaxLines(Integer.MAX_VALUE);
            mSeasonEpisodeTextView.setText(video.getSeasonEpisodeNumbers());
            mSeasonEpisodeTextView.setVisibility(View.VISIBLE);
            mShowNameLayoutContainer.setVisibility(View.VISIBLE);
        }

        mDescriptionTextView.setText(video.getDescription().getStandard());
        // The wide details string is parsed as HTML before display.
        mMetaDataTextView.setText(Html.fromHtml(video.getWideDetails(getActivity())));

        mShowNameTextView.setText(video.getShow().getName());
        // The click listener is rebound on each update, so it always refers to the video shown
        // last.
        mShowNameLayoutContainer.setOnClickListener(new ShowNameClickListener(this, video));
    }

    public final void showNowPlayingInfo() {
        // Repeat calls while already in NOW_PLAYING return at once, so per-frame calls from
        // updateUpNextState cost nothing.
        if (mVideoInfoState == VideoInfoState.NOW_PLAYING) {
            return;
        }

        // The state is set before the metadata update, so a null mNowPlayingVideo leaves the panel
        // unfilled and later calls return early until the state changes.
        mVideoInfoState = VideoInfoState.NOW_PLAYING;
        Logger.debug("updateVideoInfoWithNowPlaying");

        mNowPlayingLayoutContainer.setVisibility(View.VISIBLE);
        mUpNextLayoutContainer.setVisibility(View.GONE);
        if(mThumbnailLayoutContainer != null){
            mThumbnailLayoutContainer.setOnClickListener(new NowPlayingClickListener(this));
        }
        updateVideoMetaData(mNowPlayingVideo);
    }

    /**
     * Switches to UP_NEXT only when a next video exists and the remaining time is at or below the
     * activity's threshold; otherwise it falls back to now-playing. For example, values 9, 9 and 8
     * below the threshold switch panels once and write the countdown text twice: "starts in 9",
     * then "starts in 8".
     */
    public void updateUpNextState(long runtime, long playHead, long upNextTimeRemaining) {
        if (hasUpNextVideo() && (upNextTimeRemaining <= VodVideoPlayerTabletActivity.UP_NEXT_TIME_REMAINING)) {
            // The panel switch and thumbnail rebinding happen once per entry into UP_NEXT.
            if (mVideoInfoState != VideoInfoState.UP_NEXT) {
                mVideoInfoState = VideoInfoState.UP_NEXT;
                Logger.debug("updateVideoInfoWithUpNext");

                mNowPlayingLayoutContainer.setVisibility(View.GONE);
                mUpNextLayoutContainer.setVisibility(View.VISIBLE);
                if(mThumbnailLayoutContainer != null){
                    mThumbnailLayoutContainer.setOnClickListener(new UpNextClickListener(this));
                }
                updateVideoMetaData(mUpNextVideo);
            }

            // The text is rewritten only when the value changes, which avoids repeated setText
            // calls for the same second.
            if (upNextTimeRemaining != mUpNextTimeRemaining) {
                mUpNextTimeRemaining = upNextTimeRemaining;
                Logger.debug(String.format("updateVideoInfoUpNextCountdown(%d)", mUpNextTimeRemaining));
                if (mUpNextCountdownTextView != null) {
                    mUpNextCountdownTextView.setText(String.format("starts in %d", mUpNextTimeRemaining));
                }
            }
        } else {
            showNowPlayingInfo();
        }
    }

    /**
     * Data Retrieval
     */

    @Override
    public void loadData() {
        Logger.debug("doLoadData");

        // cancelLoad sets the task to null, so the check below always creates a new repository,
        // and any earlier request is cancelled first.
        cancelLoad();

        // Without a view model (onCreate showed the error view) there is nothing to load.
        if (!isFragmentDataLoaded() && mVideoPlayerViewModel != null) {
            if (mNowPlayingVideoTask == null) {
                mNowPlayingVideoTask = new VideoRepository();
            }

            // The response goes to an UpNextVideoCallback bound to this fragment.
            mNowPlayingVideoTask.getSingleVideoByHref(getActivity(), mVideoPlayerViewModel.getSelfHref(), new UpNextVideoCallback(this));
        }
    }

    public void loadUpNextVideo(@NonNull String href, @NonNull final VideoCallback callback) {
        // Clearing the next video first makes hasUpNextVideo false while loading, so
        // updateUpNextState keeps the now-playing panel until a result arrives.
        setUpNextVideo(null);

        // An existing task is reused, so calling this again while a request is pending issues a
        // second request on the same repository.
        if (mUpNextVideoTask == null) {
            mUpNextVideoTask = new VideoRepository();
        }

        mUpNextVideoTask.getSingleVideoByHref(getActivity(), href, new VideoLoadCallback(this, callback));
    }

    public void loadMoreEpisodes(@NonNull final VideoCallback callback) {
        if (getMoreepisodesHref() == null) {
            return;
        }

        if (mMoreepisodesTask == null) {
            mMoreepisodesTask = new EpisodesLoadTask();
        }

        // The result reaches the caller's callback through an UpNextMoreEpisodesCallback bound to
        // this fragment.
        mMoreepisodesTask.load(getActivity(), getMoreepisodesHref(), new UpNextMoreEpisodesCallback(this, callback));
    }

    public void requestEpisodes() {
        fetchEpisodes(new UpNextLoadedHandler(this));
    }

    /**
     * Helpers
     */

    public static Moreepisodes accessMoreepisodes(UpNextVideoFragment fragment) {
        // Static access and store helpers like this give the package's callback classes access to
        // the fragment's fields; the store methods return the value they assign so callers can use
        // it inline.
        return fragment.mMoreepisodes;
    }

    public static VideoPlayerListener accessVodVideoPlayerActivityListener(UpNextVideoFragment fragment) {
        return fragment.mVodVideoPlayerActivityListener;
    }

    public static ImageView accessVideoThumbnail(UpNextVideoFragment fragment) {
        return fragment.mVideoThumbnail;
    }

    public static VodVideoPlayerViewModel accessVideoPlayerViewModel(UpNextVideoFragment fragment) {
        return fragment.mVideoPlayerViewModel;
    }

    public static Video accessUpNextVideo(UpNextVideoFragment fragment) {
        return fragment.mUpNextVideo;
    }

    public static Moreepisodes storeMoreepisodes(UpNextVideoFragment fragment, Moreepisodes moreepisodes) {
        fragment.mMoreepisodes = moreepisodes;
        return moreepisodes;
    }

    public static Video storeNowPlayingVideo(UpNextVideoFragment fragment, Video nowPlayingVideo) {
        fragment.mNowPlayingVideo = nowPlayingVideo;
        return nowPlayingVideo;
    }

    /**
     * Records the error type through the base fragment's tracking without showing an error view.
     */
    public static void reportTrackedError(UpNextVideoFragment fragment, @NonNull ErrorType errorType) {
        fragment.trackError(errorType);
    }

    public Video getNowPlayingVideo() {
        return mNowPlayingVideo;
    }

    public Video getUpNextVideo() {
        return mUpNextVideo;
    }

    public VodVideoPlayerViewModel getVideoPlayerViewModel() {
        return mVideoPlayerViewModel;
    }

    public void setUpNextVideo(Video upNextVideo) {
        mUpNextVideo = upNextVideo;

        // The roadblock mark is copied only for a non-null video with a logged-in user;
        // short-circuiting means a null video never touches the view model.
        if (mUpNextVideo != null && DiscoveryApplication.mInstance.isLoggedIn() && getVideoPlayerViewModel().isRoadBlockInitiated()) {
            mUpNextVideo.setIsRoadBlockInitiated(true);
        }
    }
}
