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

/**
 * Maps ErrorType values to message texts taken from mMessages, plus analytics codes and labels.
 */
public class MessagesRepository extends BaseRequestManager {

    public static MessagesRepository sInstance;
    public String TAG = Logger.getTag(MessagesRepository.class);
    public Messages mMessages;

    public MessagesRepository() {
        super(1);
    }

    /**
     * The instance is created lazily under the class lock on the first call. Later calls return
     * the stored one.
     */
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
     * Never throws. If mMessages, its entries or errorType is null, the exception is caught and
     * the Message is returned with only the fields set before the failure.
     */
    public Message getMessage(final Context context,
                              final ErrorType errorType) {
        MessageEntries messageEntries;
        final Message message = new Message();
        try {
            // This is read before the switch, so a missing messages payload yields a Message with
            // no fields set.
            messageEntries = mMessages.getEntries().getMessageEntries();

            // cases are the declaration positions of ErrorType
            switch (errorType.ordinal()) {
                // Adding or reordering ErrorType constants shifts the meaning of every case, so
                // this switch must change with the enum.
                case 0:
                    message.setErrorMessage(messageEntries.getNetworkConnectionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_network_connection_error));
                    break;
                case 1:
                    message.setErrorMessage(messageEntries.getMinimumVersionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_minimum_version_error));
                    // Ordinals 1–3 and 5–8 are labelled with the app name. Ordinals 4 and 19 use a
                    // fixed lower-cased tag. Other ordinals set no label.
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 2:
                    message.setErrorMessage(messageEntries.getWatchlistError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_watchlist_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 3:
                    message.setErrorMessage(messageEntries.getWelcomePagesError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_welcome_pages_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 4:
                    message.setErrorMessage(messageEntries.getNetworksError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_networks_error));
                    // The label is the lower-cased constant, not a resource string, so it is the
                    // same in every locale.
                    message.setErrorAnalyticLabel("VEL".toLowerCase());
                    break;
                case 5:
                    message.setErrorMessage(messageEntries.getHomeScreenError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_home_screen_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 6:
                    message.setErrorMessage(messageEntries.getFeaturedScreenError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_featured_screen_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 7:
                    message.setErrorMessage(messageEntries.getFeatureCollectionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_feature_collection_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 8:
                    message.setErrorMessage(messageEntries.getRecentCollectionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_recent_collection_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                // For 9 only the text is set, reusing the recent-collection message. The analytics
                // code and label stay unset.
                case 9:
                    message.setErrorMessage(messageEntries.getRecentCollectionError());
                    break;
                case 10:
                    message.setErrorMessage(messageEntries.getShowsError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_shows_error));
                    break;
                case 11:
                    message.setErrorMessage(messageEntries.getMoreShowsError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_more_shows_error));
                    break;
                case 12:
                    message.setErrorMessage(messageEntries.getSearchError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_search_error));
                    break;
                case 13:
                    message.setErrorMessage(messageEntries.getSettingsError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_settings_error));
                    break;
                case 14:
                    message.setErrorMessage(messageEntries.getSignInError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_sign_in_error));
                    break;
                case 15:
                    message.setErrorMessage(messageEntries.getVideoPlayerError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_video_player_error));
                    break;
                // 16 reuses the featured-screen text and code of 6, but without a label.
                case 16:
                    message.setErrorMessage(messageEntries.getFeaturedScreenError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_featured_screen_error));
                    break;
                case 17:
                    message.setErrorMessage(messageEntries.getGenresError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_genres_error_error));
                    break;
                case 18:
                    message.setErrorMessage(messageEntries.getCuratedListError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_curated_list_error));
                    break;
                case 19:
                    message.setErrorMessage(messageEntries.getLiveStreamError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_live_stream_error));
                    // Same lower-cased tag as case 4, with "-live" appended.
                    message.setErrorAnalyticLabel("VEL".toLowerCase() + "-live");
                    break;
                case 20:
                    message.setErrorMessage(messageEntries.getUpNextError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_up_next_error));
                    break;
                case 22:
                    message.setErrorMessage(messageEntries.getUnauthorizedContentError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unauthorized_content_error));
                    break;
                case 23:
                    message.setErrorMessage(messageEntries.getUnauthorizedNetworkError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unauthorized_network_error));
                    break;
                case 24:
                    message.setErrorMessage(messageEntries.streamingOverCellDisabledError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_streaming_over_cell_disabled_error));
                    break;
                case 25:
                    message.setErrorMessage(messageEntries.streamingOverCellEnabled());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_streaming_over_cell_enabled_error));
                    break;
                case 26:
                    message.setErrorMessage(messageEntries.affiliateLoginError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_affiliate_login_error));
                    break;
                // 27 gives the same text and analytics code as 22.
                case 27:
                    message.setErrorMessage(messageEntries.getUnauthorizedContentError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unauthorized_content_error));
                    break;
                // Every ordinal without its own case falls here, including 21 and anything past
                // 27.
                default:
                    message.setErrorMessage(messageEntries.getUnknownApplicationError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unknown_application_error));
                    break;
            }
        } catch (Exception e) {
        }

        return message;
    }

    public void fetchMessages(final Context context,
                              final Callback<Messages> callback) {
        // The href comes from the front door. A null link fails through the callback, and no task
        // is queued.
        final String messagesHref = FrontDoorManager.getInstance().getLinkHref(RelEnum.MESSAGES);
        if (messagesHref == null) {
            PaginationUtils.deliverError("Messages Href is null from Front Door", callback);
            return;
        }
        getAsyncWorker().execute(new MessagesTask(this, getAsyncWorker(), callback, context, messagesHref));
    }
}
