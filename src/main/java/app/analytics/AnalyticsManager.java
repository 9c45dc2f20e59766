/*
 * Static entry point for analytics. initAnalytics creates the manager objects once, and methods
 * that use them do nothing until then; the static SDK calls on BrazeSdk, TagManagerDataLayer and
 * Client go through at any time. Data-layer events are maps, and the video and live-stream ones
 * start from EventData.withDefaults. initConviva builds the client once; each createConvivaSession
 * makes a new PlayerStateManager, which releasePlayerStateManager drops.
 */
package app.analytics;

import android.content.Context;

import analytics.sdk.BrazeSdk;
import analytics.sdk.ComScoreSdk;
import analytics.sdk.NielsenSdk;
import analytics.sdk.TagManagerDataLayer;
import app.client.core.manager.analytics.BrazeManager;
import app.video.tracking.events.EventTracker;

import com.conviva.api.Client;
import com.conviva.api.SystemFactory;
import com.conviva.api.player.PlayerStateManager;
import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.discovery.models.enums.TypeEnum;
import com.discovery.velgo.R;
import com.moat.analytics.mobile.dsy.ReactiveVideoTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics: starts the SDK managers (stand-ins that record what they are sent) and
 * sends them the app's events, with values worked out from the content and the stream.
 */
public class AnalyticsManager {

    public static final String TAG = "AnalyticsManager";

    /**
     * Also the guard in initAnalytics: while it is null, none of the managers have been created.
     */
    public static BrazeManager mBrazeManager;
    public static boolean mIsInitialized;
    public static boolean mConvivaInitialized;
    public static Client mConvivaClient;
    public static SystemFactory mAndroidSystemFactory;
    public static PlayerStateManager mPlayerStateManager;
    public static NielsenSdk mNielsenManager;
    public static ComScoreSdk mComScoreManager;
    public static ReactiveVideoTracker mMoatVideoAdTracker;
    public static EventTracker mEventTracker;

    /**
     * Synchronized so two callers cannot both see a null manager and build two sets; later calls
     * keep the existing managers.
     */
    public static synchronized void initAnalytics(Context context) {
        if (mBrazeManager == null) {
            mBrazeManager = new BrazeManager();
            mNielsenManager = new NielsenSdk();
            mComScoreManager = new ComScoreSdk();
            mEventTracker = new EventTracker();
        }
        mIsInitialized = true;
    }

    /**
     * Does nothing before initAnalytics. Values are stored as text: true becomes "true", and
     * brazeSetInt turns 5 into "5".
     */
    public static void brazeSetBoolean(Context context, String key, boolean value) {
        if (mBrazeManager != null) {
            mBrazeManager.setCustomAttribute(context, key, String.valueOf(value));
        }
    }

    public static void brazeSetInt(Context context, String key, int value) {
        if (mBrazeManager != null) {
            mBrazeManager.setCustomAttribute(context, key, String.valueOf(value));
        }
    }

    public static void brazeSetArray(Context context, String key, List<String> values) {
        if (mBrazeManager != null) {
            // Joined with commas, so ["a", "b"] becomes "a,b"; a null list throws from
            // String.join.
            mBrazeManager.setCustomAttribute(context, key, String.join(",", values));
        }
    }

    public static void brazeLogEvent(String event, Map<String, String> properties, Context context) {
        // Calls the SDK directly with no manager check, so it logs even before initAnalytics;
        // featureSet does the same with its arguments in the other order.
        BrazeSdk.logCustomEvent(event, properties);
    }

    /**
     * Logs a feature event with its properties to the engagement SDK.
     */
    public static void featureSet(Map<String, String> properties, String event) {
        BrazeSdk.logCustomEvent(event, properties);
    }

    /**
     * Pushes a page view of the given screen type to the data layer.
     */
    public static void pushShowViewEvent(Context context, String pageName, String screenType, Map<String, Object> values) {
        TagManagerDataLayer.pageView(pageName, screenType, values);
    }

    /**
     * Pushes a screen event to the data layer.
     */
    public static void pushScreenEvent(Context context, String screenName) {
        TagManagerDataLayer.screen(screenName);
    }

    /**
     * Pushes an event with its values to the tag manager's data layer.
     */
    public static void pushDataLayerEvent(Context context, String event, Map<String, Object> values) {
        TagManagerDataLayer.push(event, values);
    }

    public static void pushAnalyticsEvent(AnalyticsEvent event) {
        // Unpacks the event as it is; no default values are added, unlike pushVideoEvent.
        pushDataLayerEvent(event.context, event.event, event.values);
    }

    /**
     * An event for the data layer, with its values.
     */
    public static class AnalyticsEvent {
        public final Context context;
        public final String event;
        /**
         * Mutable, so callers can add entries after construction and before pushing.
         */
        public final Map<String, Object> values = new HashMap<>();

        public AnalyticsEvent(Context context, String event) {
            this.context = context;
            this.event = event;
        }

        /**
         * A tap that leads elsewhere: what was done and on what.
         */
        public static AnalyticsEvent createNavClickEvent(Context context, String action, String label) {
            AnalyticsEvent navClick = new AnalyticsEvent(context, "navClick");
            navClick.values.put("action", action);
            navClick.values.put("label", label);
            return navClick;
        }
    }

    /**
     * The same push as pushDataLayerEvent, without the EventData defaults.
     */
    public static void trackEvent(Context context, String event, Map<String, Object> values) {
        pushDataLayerEvent(context, event, values);
    }

    /**
     * A video event with what describes the video and where it plays.
     */
    public static void pushVideoEvent(Context context, String event, Video video, VideoStream stream, long position,
                                      boolean autoPlayed, boolean continuousPlay) {
        // Starts from the shared defaults and then adds the video's fields. A null video or stream
        // is sent as null values rather than left out.
        Map<String, Object> values = EventData.withDefaults(context, new HashMap<>());
        values.put("videoId", video == null ? null : video.getId());
        values.put("videoName", video == null ? null : video.getName());
        values.put("position", position);
        values.put("autoPlayed", autoPlayed);
        values.put("continuousPlay", continuousPlay);
        values.put("session", stream == null ? null : stream.getSessionId());
        pushDataLayerEvent(context, event, values);
    }

    public static void pushLiveStreamEvent(Context context, String event, LiveStream liveStream, boolean autoPlayed) {
        Map<String, Object> values = EventData.withDefaults(context, new HashMap<>());
        // Unlike pushVideoEvent, there is no null check: liveStream must not be null.
        values.put("liveStreamId", liveStream.getId());
        values.put("autoPlayed", autoPlayed);
        pushDataLayerEvent(context, event, values);
    }

    public static void sendAdPodStart(Context context, int durationSeconds, String position, int podIndex) {
        // Goes straight to Client whether or not initConviva ran; sendAdPodEnd does the same.
        Client.adPodStart(durationSeconds, position, podIndex);
    }

    public static void sendAdPodEnd(Context context, int durationSeconds, String position, int podIndex) {
        Client.adPodEnd(durationSeconds, position, podIndex);
    }

    /**
     * The names, sorted, joined by the separator.
     */
    public static String joinSortedNames(List<String> names, String separator) {
        if (names == null) {
            return "";
        }
        // Sorts a copy so the caller's list keeps its order; ["b", "a"] with ", " gives "a, b".
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        return String.join(separator, sorted);
    }

    public static String join(List<String> names, String separator) {
        // Keeps the given order; null gives the empty string, as joinSortedNames does.
        return names == null ? "" : String.join(separator, names);
    }

    /**
     * Which half-minute of the session a heart-beat count falls in.
     */
    public static String getSegment(VideoStream stream, long heartBeatCounter) {
        // Integer division: session "abc" and count 65 give "abc:2". With no stream the prefix is
        // dropped and the result is "2".
        return (stream == null ? "" : stream.getSessionId() + ":") + (heartBeatCounter / 30);
    }

    public static String getVideoTypeName(Context context, TypeEnum type) {
        // Only EPISODE picks the episode string; every other type, null included, gets the
        // short-form one.
        return context.getString(type == TypeEnum.EPISODE ? R.string.analytics_t_video_type_episode : R.string.analytics_t_video_type_short_form);
    }

    public static EventTracker getEventTracker(Context context) {
        // Runs the full initAnalytics when needed, so asking for the tracker also creates the
        // other managers.
        if (mEventTracker == null) {
            initAnalytics(context);
        }
        return mEventTracker;
    }

    public static void initConviva(Context context) {
        // Guarded by the flag, so the client and factory are built once however often this runs.
        if (!mConvivaInitialized) {
            mConvivaClient = new Client();
            mAndroidSystemFactory = new SystemFactory();
            mConvivaInitialized = true;
        }
    }

    public static void prepareConvivaSession(Context context, IVideoContentModel content) {
        Client.prepareSession(content == null ? null : content.getId());
    }

    public static void createConvivaSession(Context context, IVideoContentModel content, VideoStream stream, IVideoPlayerViewModel viewModel) {
        // A new state manager for every session, replacing the last one. getPlayerStateManager
        // returns null before the first session and after releasePlayerStateManager.
        mPlayerStateManager = new PlayerStateManager();
        Client.createSession(content == null ? null : content.getId(), stream == null ? null : stream.getSessionId());
    }

    public static PlayerStateManager getPlayerStateManager() {
        return mPlayerStateManager;
    }

    public static void releasePlayerStateManager() {
        mPlayerStateManager = null;
    }

    public static void cleanupConvivaSession() {
        Client.cleanupSession();
    }

    public static void reportConvivaError(String message, boolean fatal) {
        Client.reportError(message, fatal);
    }

    public static void startConvivaAd(String position) {
        Client.adStart(position);
    }

    public static void endConvivaAd() {
        Client.adEnd();
    }

    public static void loadNielsenChannelMeta(Context context) {
        if (mNielsenManager != null) {
            // The two overloads load different keys: plain "channel" here, and "channel:" plus the
            // channel name below.
            mNielsenManager.loadMetadata("channel");
        }
    }

    public static void loadNielsenChannelMeta(Context context, String channelName, String screenType, Show show) {
        if (mNielsenManager != null) {
            mNielsenManager.loadMetadata("channel:" + channelName);
        }
    }

    public static void loadNielsenAdMetaData(Context context, String adType, String contentId) {
        if (mNielsenManager != null) {
            // The ad type and content id are joined by a colon, so "mid" and "42" give "mid:42".
            mNielsenManager.loadMetadata(adType + ":" + contentId);
        }
    }

    public static void buildNielsenContentMetaData(Context context, IVideoContentModel content) {
        if (mNielsenManager != null) {
            // Once mNielsenManager exists, content must not be null.
            mNielsenManager.loadMetadata("content:" + content.getId());
        }
    }

    public static void setNielsenPlayhead(long playheadMs) {
        if (mNielsenManager != null) {
            // Converts milliseconds to whole seconds, truncating, so 1999 gives 1.
            mNielsenManager.setPlayheadPosition(playheadMs / 1000);
        }
    }

    public static void pauseNielsen() {
        if (mNielsenManager != null) {
            mNielsenManager.stop();
        }
    }

    public static void playComScoreAds(Context context, Video video) {
        if (mComScoreManager != null) {
            // A null video is sent as a null id.
            mComScoreManager.playAds(video == null ? null : video.getId());
        }
    }

    public static void playComScoreContent(Context context, IVideoContentModel content) {
        if (mComScoreManager != null) {
            mComScoreManager.playContent(content == null ? null : content.getId());
        }
    }

    public static void stopComScore() {
        if (mComScoreManager != null) {
            mComScoreManager.stop();
        }
    }

    public static void stopMoatTracking() {
        if (mMoatVideoAdTracker != null) {
            // Nulled after stopping, so a second call finds nothing and returns.
            mMoatVideoAdTracker.stopTracking();
            mMoatVideoAdTracker = null;
        }
    }

    /**
     * The values every analytics event carries.
     */
    public static class EventData {
        /**
         * Writes into and returns the same map, overwriting any appName or platform entries
         * already there.
         */
        public static HashMap<String, Object> withDefaults(Context context, HashMap<String, Object> values) {
            values.put("appName", context.getString(R.string.app_name));
            values.put("platform", "android");
            return values;
        }
    }
}
