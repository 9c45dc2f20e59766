/*
 * Runnable that reposts itself every second on the fragment's progress handler for as long as that
 * handler exists, driving heartbeat analytics and stall detection. All state lives on the
 * fragment: a heartbeat counter advanced once per tick, a count of ticks with no position change,
 * and the position seen on the last tick. Every 30th tick sends a timer analytics event, built one
 * way for live content and another for on-demand content. Outside ads, and before the activity is
 * destroyed, two unchanged readings in a row bring up the loader.
 */
package app.chromecast.remote;

import app.core.mobile.fragments.player.local.VideoPlayerFragment;
import android.content.Context;

import app.content.fetch.AffiliateRepository;
import app.analytics.AnalyticsManager;
import app.util.Logger;
import app.util.TimeUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.velgo.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * * Convenience runnable to store the tick counter which is running on a delay
 *
 */
public class PlaybackTimerTask implements Runnable {

    private final VideoPlayerFragment videoPlayerFragment;

    public PlaybackTimerTask(final VideoPlayerFragment videoPlayerFragment) {
        this.videoPlayerFragment = videoPlayerFragment;
    }

    @Override
    public void run() {
        final long currentPlaybackPosition = videoPlayerFragment.getPlaybackPosition();
        // Fires only on positive multiples of 30. The division rules out 0 to 29 and the remainder
        // picks 30, 60, 90 and so on; a counter of 45 passes the first test but leaves remainder
        // 15.
        final boolean sendHeartbeat = videoPlayerFragment.getHeartBeatCounter() / 30L >= 1L && videoPlayerFragment.getHeartBeatCounter() % 30L == 0L;

        if (sendHeartbeat) {
            // Live streams send a short event keyed by access and network; everything else is
            // treated as an on-demand Video with full metadata.
            if (videoPlayerFragment.mVideoContent.isLiveVideo()) {
                final Context activity = videoPlayerFragment.getActivity();
                final IVideoContentModel videoContent = videoPlayerFragment.mVideoContent;
                final String eventName = activity.getString(R.string.analytics_t_timer_live_stream);
                final HashMap<String, Object> map = AnalyticsManager.EventData.withDefaults(activity, new HashMap<String, Object>());
                map.put(activity.getString(R.string.analytics_dlv_video_access_type),
                        videoContent.isAuthenticated() ? activity.getString(R.string.analytics_t_authenticated_visit)
                        : activity.getString(R.string.analytics_t_non_authenticated_visit));
                map.put(activity.getString(R.string.analytics_dlv_video_access_content),
                        videoContent.isAuthenticated() ? activity.getString(R.string.analytics_t_authenticated_content)
                        : activity.getString(R.string.analytics_t_non_authenticated_content));
                map.put(activity.getString(R.string.analytics_dlv_video_title),
                        videoContent.getPrimaryNetworkCode().toLowerCase() + "-live");
                AnalyticsManager.trackEvent(activity, eventName, map);
            } else {
                final Context activity = videoPlayerFragment.getActivity();
                // Non-live content must be a Video, or this cast throws ClassCastException.
                final Video video = (Video) videoPlayerFragment.mVideoContent;
                final VideoStream videoStream = videoPlayerFragment.mVideoStream;
                final long heartBeatCounter = videoPlayerFragment.getHeartBeatCounter();
                final String eventName = activity.getString(R.string.analytics_t_timer_vod);
                final HashMap<String, Object> map = AnalyticsManager.EventData.withDefaults(activity, new HashMap<String, Object>());
                // An empty string stands in when no affiliate is signed in.
                map.put(activity.getString(R.string.analytics_dlv_mso_name),
                        AffiliateRepository.getInstance().getSignedInAffiliate(activity) == null ? "" : AffiliateRepository.getInstance().getSignedInAffiliate(activity).getName());
                map.put(activity.getString(R.string.analytics_dlv_remote_type),
                        activity.getResources().getStringArray(R.array.analytics_dlv_remote_type_values)[0]);
                map.put(activity.getString(R.string.analytics_dlv_video_title), video.getName().toLowerCase());
                map.put(activity.getString(R.string.analytics_dlv_video_type), video.getTypeEnum());
                map.put(activity.getString(R.string.analytics_dlv_video_access_type),
                        video.isAuthenticated() ? activity.getString(R.string.analytics_t_authenticated_visit)
                        : activity.getString(R.string.analytics_t_non_authenticated_visit));
                map.put(activity.getString(R.string.analytics_dlv_video_show_name), video.getShow().getName());
                map.put(activity.getString(R.string.analytics_dlv_episode_number), video.getEpisodeNumber());
                map.put(activity.getString(R.string.analytics_dlv_network),
                        video.getPrimaryNetwork().getCode().toLowerCase());
                map.put(activity.getString(R.string.analytics_dlv_season), video.getSeasonNumber());
                map.put(activity.getString(R.string.analytics_dlv_video_id), video.getAdVideoId());
                map.put(activity.getString(R.string.analytics_dlv_video_category),
                        AnalyticsManager.join(video.getCategories(), "|"));
                // When formatting yields null, the map below gets the literal string null rather
                // than a null value.
                final String airDate = TimeUtils.formatDate(video.getPrimaryNetwork().getAirDate(), "yyyy-MM-dd");
                final String publicationDate = TimeUtils.formatDate(video.getLicense().getStartDate(), "yyyy-MM-dd");
                map.put(activity.getString(R.string.analytics_dlv_publication_date), publicationDate == null ? "null" : publicationDate);
                // The segment depends on the stream and on how many ticks have passed.
                map.put(activity.getString(R.string.analytics_dlv_segment), AnalyticsManager.getSegment(videoStream, heartBeatCounter));
                map.put(activity.getString(R.string.analytics_dlv_air_date), airDate == null ? "null" : airDate);
                map.put(activity.getString(R.string.analytics_dlv_video_access_content),
                        video.isAuthenticated() ? activity.getString(R.string.analytics_t_authenticated_content)
                        : activity.getString(R.string.analytics_t_non_authenticated_content));
                // This uses the same key as the put above, so the readable type name replaces the
                // raw enum in the map.
                map.put(activity.getString(R.string.analytics_dlv_video_type),
                        AnalyticsManager.getVideoTypeName(activity, video.getTypeEnum()));
                // Tags are joined with pipes; without tags the keywords entry holds null.
                map.put(activity.getString(R.string.analytics_dlv_video_keywords),
                        video.getTags() != null ? Stream.of(video.getTags()).collect(Collectors.joining("|")) : null);
                AnalyticsManager.trackEvent(activity, eventName, map);
            }
        }

        // Stall tracking is skipped during ads and once the activity is destroyed. The position is
        // still recorded below on every tick, so after an ad the first comparison uses a fresh
        // position.
        if (!videoPlayerFragment.isAdPlaying() && !videoPlayerFragment.isActivityDestroyed()) {
            //If the current time is not progressing according to our checks, we will increment a
            //counter that will let us know when to prompt the loader to the user
            if (videoPlayerFragment.getProgressChangedLastCheckTime() == currentPlaybackPosition) {
                // The same position as on the last tick counts as a stall; any change, forward or
                // back, resets the count to 0.
                videoPlayerFragment.incrementProgressChangedCounter();
            } else {
                videoPlayerFragment.setProgressChangedCounter(0);
            }
            //This tells the player that the video is playing, but the time has not progressed, so
            //we are going to keep the loader around until the video starts progressing again
            if (videoPlayerFragment.getProgressChangedCounter() == 2) {
                // Reaching 2 takes two ticks in a row without movement: positions 5000, 5000, 5000
                // give counts 1 then 2. The count is reset after showing, so the loader is shown
                // again only after two more stalled ticks.
                Logger.warn("Showing loader as current playback position has not progressed");
                videoPlayerFragment.showLoaderView();

                videoPlayerFragment.setProgressChangedCounter(0);
            }
        }

        //We are going to save off the current position so that we can continually check if
        //the player has made progress
        videoPlayerFragment.setProgressChangedLastCheckTime(currentPlaybackPosition);

        //We pass ourselves into the handler to allow us to repeatedly call this message in order to
        //capture our playback position as it progresses
        if (videoPlayerFragment.getProgressChangedHandler() != null) {
            // The counter advances only while ticks keep being scheduled; once the handler is null
            // the task stops and the counter stays where it is.
            videoPlayerFragment.incrementHeartBeatCounter();

            videoPlayerFragment.getProgressChangedHandler().postDelayed(this, TimeUnit.SECONDS.toMillis(1));
        }
    }
}
