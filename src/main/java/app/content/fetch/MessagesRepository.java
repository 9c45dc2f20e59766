/*
 * Builds user-facing error messages with an analytics code and sometimes a label, and starts the
 * fetch of the messages document. A single shared instance comes from getInstance. fetchMessages
 * reads the messages link from FrontDoorManager and runs a MessagesTask on this repository's async
 * worker. MessagesTask and MessagesErrorListener both reach that same worker through the
 * repository: the task waits on it and the listener releases it. getMessage maps each ErrorType to
 * text from mMessages and a code from string resources. Any exception during that lookup is
 * caught, and the Message is returned with whatever was set before it.
 */
package app.content.fetch;

import android.content.Context;

import app.task.cancel.BaseRequestManager;
import app.task.cancel.Callback;

import common.util.PaginationUtils;
import app.errors.ErrorType;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Message;
import com.discovery.discoverygo.models.api.Messages;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.api.messages.MessageEntries;
import com.discovery.velgo.R;

public class MessagesRepository extends BaseRequestManager {

    /**
     * Created lazily by getInstance and shared by every caller that goes through it.
     */
    public static MessagesRepository sInstance;
    public String TAG = Logger.getTag(MessagesRepository.class);
    /**
     * Messages document that getMessage reads. While it is null, the first call on it throws
     * inside the try, so getMessage returns a Message with none of its fields set.
     */
    public Messages mMessages;

    /**
     * Passes 1 to BaseRequestManager, as each repository in this package does.
     */
    public MessagesRepository() {
        super(1);
    }

    public static MessagesRepository getInstance() {

        if (MessagesRepository.sInstance == null) {
            synchronized (MessagesRepository.class) {
                if (MessagesRepository.sInstance == null) {
                    MessagesRepository.sInstance = new MessagesRepository();
                }
            }
        }

        return MessagesRepository.sInstance;
    }

    /**
     * Builds a new Message for errorType on each call; nothing is cached. A null errorType makes
     * the switch throw, the catch absorbs it, and an empty Message comes back. Example:
     * SEARCH_ERROR gives the search text and the search analytics code, with no label.
     */
    public Message getMessage(final Context context,
                              final ErrorType errorType) {
        MessageEntries messageEntries;
        // Created before the try so that it can still be returned when the lookup fails part way.
        final Message message = new Message();
        try {
            // Throws if mMessages or any object along this chain is null; control then jumps to
            // the catch with the Message still empty.
            messageEntries = mMessages.getEntries().getMessageEntries();

            // Each case sets the text before the code and label, so a resource lookup that throws
            // still leaves the text in place.
            switch (errorType) {
                // Sets text and code only; this type gets no label.
                case NETWORK_CONNECTION_ERROR:
                    message.setErrorMessage(messageEntries.getNetworkConnectionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_network_connection_error));
                    break;
                case MINIMUM_VERSION_ERROR:
                    message.setErrorMessage(messageEntries.getMinimumVersionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_minimum_version_error));
                    // MINIMUM_VERSION_ERROR to WELCOME_PAGES_ERROR and HOME_SCREEN_ERROR to
                    // RECENT_COLLECTION_ERROR are labelled with the app name. NETWORKS_ERROR and
                    // LIVESTREAM_ERROR use a fixed lower-cased tag. Other types set no label.
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case WATCHLIST_ERROR:
                    message.setErrorMessage(messageEntries.getWatchlistError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_watchlist_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case WELCOME_PAGES_ERROR:
                    message.setErrorMessage(messageEntries.getWelcomePagesError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_welcome_pages_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case NETWORKS_ERROR:
                    message.setErrorMessage(messageEntries.getNetworksError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_networks_error));
                    // Lower-casing the literal gives the label "vel".
                    message.setErrorAnalyticLabel("VEL".toLowerCase());
                    break;
                case HOME_SCREEN_ERROR:
                    message.setErrorMessage(messageEntries.getHomeScreenError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_home_screen_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case FEATURED_SCREEN_ERROR:
                    message.setErrorMessage(messageEntries.getFeaturedScreenError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_featured_screen_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case FEATURED_COLLECTION_ERROR:
                    message.setErrorMessage(messageEntries.getFeatureCollectionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_feature_collection_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case RECENT_COLLECTION_ERROR:
                    message.setErrorMessage(messageEntries.getRecentCollectionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_recent_collection_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                // For RECENT_COLLECTION_PAGE_ERROR only the text is set, reusing the recent-collection
                // message. The analytics code and label stay unset.
                case RECENT_COLLECTION_PAGE_ERROR:
                    message.setErrorMessage(messageEntries.getRecentCollectionError());
                    break;
                case SHOWS_ERROR:
                    message.setErrorMessage(messageEntries.getShowsError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_shows_error));
                    break;
                case MORE_SHOWS_ERROR:
                    message.setErrorMessage(messageEntries.getMoreShowsError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_more_shows_error));
                    break;
                case SEARCH_ERROR:
                    message.setErrorMessage(messageEntries.getSearchError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_search_error));
                    break;
                case SETTINGS_ERROR:
                    message.setErrorMessage(messageEntries.getSettingsError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_settings_error));
                    break;
                case SIGN_IN_ERROR:
                    message.setErrorMessage(messageEntries.getSignInError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_sign_in_error));
                    break;
                case VIDEO_PLAYER_ERROR:
                    message.setErrorMessage(messageEntries.getVideoPlayerError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_video_player_error));
                    break;
                // FEATURED_PAGE_ERROR reuses the text and code of FEATURED_SCREEN_ERROR, but without
                // a label.
                case FEATURED_PAGE_ERROR:
                    message.setErrorMessage(messageEntries.getFeaturedScreenError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_featured_screen_error));
                    break;
                case GENRES_ERROR:
                    message.setErrorMessage(messageEntries.getGenresError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_genres_error_error));
                    break;
                case CURATEDLIST_ERROR:
                    message.setErrorMessage(messageEntries.getCuratedListError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_curated_list_error));
                    break;
                case LIVESTREAM_ERROR:
                    message.setErrorMessage(messageEntries.getLiveStreamError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_live_stream_error));
                    // Same lower-cased tag as NETWORKS_ERROR, with "-live" appended.
                    message.setErrorAnalyticLabel("VEL".toLowerCase() + "-live");
                    break;
                case UP_NEXT_ERROR:
                    message.setErrorMessage(messageEntries.getUpNextError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_up_next_error));
                    break;
                case UNAUTHORIZED_CONTENT_ERROR:
                    message.setErrorMessage(messageEntries.getUnauthorizedContentError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unauthorized_content_error));
                    break;
                case UNAUTHORIZED_NETWORK_ERROR:
                    message.setErrorMessage(messageEntries.getUnauthorizedNetworkError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unauthorized_network_error));
                    break;
                case STREAMING_OVER_CELL_DISABLED_ERROR:
                    message.setErrorMessage(messageEntries.streamingOverCellDisabledError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_streaming_over_cell_disabled_error));
                    break;
                case STREAMING_OVER_CELL_ENABLED_ERROR:
                    // The enabled and disabled cellular-streaming cases each have their own text
                    // and analytics code.
                    message.setErrorMessage(messageEntries.streamingOverCellEnabled());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_streaming_over_cell_enabled_error));
                    break;
                case AFFILIATE_LOGIN_ERROR:
                    message.setErrorMessage(messageEntries.affiliateLoginError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_affiliate_login_error));
                    break;
                // STREAM_FORBIDDEN_ERROR gives the same text and analytics code as
                // UNAUTHORIZED_CONTENT_ERROR.
                case STREAM_FORBIDDEN_ERROR:
                    message.setErrorMessage(messageEntries.getUnauthorizedContentError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unauthorized_content_error));
                    break;
                // Every type without its own case falls here, UNKNOWN_APPLICATION_ERROR among them.
                default:
                    message.setErrorMessage(messageEntries.getUnknownApplicationError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unknown_application_error));
                    break;
            }
        } catch (Exception e) {
        }

        // Never null, even when the lookup failed; in that case the fields not reached before the
        // exception are left unset.
        return message;
    }

    /**
     * Returns at once; the result or error reaches callback through the task. A missing messages
     * link is reported to callback straight away, and no task is started.
     */
    public void fetchMessages(final Context context,
                              final Callback<Messages> callback) {
        final String messagesHref = FrontDoorManager.getInstance().getLinkHref(RelEnum.MESSAGES);
        if (messagesHref == null) {
            PaginationUtils.deliverError("Messages Href is null from Front Door", callback);
            return;
        }
        // The worker passed here is the one the task waits on, so all message fetches share one
        // worker.
        getAsyncWorker().execute(new MessagesTask(this, getAsyncWorker(), callback, context, messagesHref));
    }
}
