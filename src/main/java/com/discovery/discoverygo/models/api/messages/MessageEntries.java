/*
 * Holds the app's message texts, one String field per text, each read by a getter that returns it
 * unchanged. No text has a fallback here: any text not set stays null, so each caller needs its
 * own default before showing it.
 */
package com.discovery.discoverygo.models.api.messages;

/**
 * The message texts, one per kind of error.
 */
public class MessageEntries {

    /**
     * Under Gson's default naming, the field names are the keys matched, so renaming a field stops
     * it from being filled by any document parsed that way.
     */
    public String networkConnectionError;
    public String minimumVersionError;
    public String watchlistError;
    public String welcomePagesError;
    public String networksError;
    public String homeScreenError;
    public String featuredScreenError;
    public String featureCollectionError;
    public String recentCollectionError;
    public String showsError;
    public String moreShowsError;
    public String searchError;
    public String settingsError;
    public String signInError;
    public String videoPlayerError;
    public String genresError;
    public String curatedListError;
    public String liveStreamError;
    public String upNextError;
    public String unauthorizedContentError;
    public String unauthorizedNetworkError;
    public String unknownApplicationError;
    public String streamingOverCellDisabledError;
    /**
     * Unlike the fields around it, this name has no Error suffix, and its getter below keeps the
     * same name.
     */
    public String streamingOverCellEnabled;
    public String affiliateLoginError;

    public String getNetworkConnectionError() {
        return networkConnectionError;
    }

    public String getMinimumVersionError() {
        return minimumVersionError;
    }

    public String getWatchlistError() {
        return watchlistError;
    }

    public String getWelcomePagesError() {
        return welcomePagesError;
    }

    public String getNetworksError() {
        return networksError;
    }

    public String getHomeScreenError() {
        return homeScreenError;
    }

    public String getFeaturedScreenError() {
        return featuredScreenError;
    }

    public String getFeatureCollectionError() {
        return featureCollectionError;
    }

    public String getRecentCollectionError() {
        return recentCollectionError;
    }

    public String getShowsError() {
        return showsError;
    }

    public String getMoreShowsError() {
        return moreShowsError;
    }

    public String getSearchError() {
        return searchError;
    }

    public String getSettingsError() {
        return settingsError;
    }

    public String getSignInError() {
        return signInError;
    }

    public String getVideoPlayerError() {
        return videoPlayerError;
    }

    public String getGenresError() {
        return genresError;
    }

    public String getCuratedListError() {
        return curatedListError;
    }

    public String getLiveStreamError() {
        return liveStreamError;
    }

    public String getUpNextError() {
        return upNextError;
    }

    public String getUnauthorizedContentError() {
        return unauthorizedContentError;
    }

    public String getUnauthorizedNetworkError() {
        return unauthorizedNetworkError;
    }

    public String getUnknownApplicationError() {
        return unknownApplicationError;
    }

    /**
     * From here on the getters drop the get prefix and share their fields' names, so callers
     * invoke them as streamingOverCellDisabledError() and the like.
     */
    public String streamingOverCellDisabledError() {
        return streamingOverCellDisabledError;
    }

    public String streamingOverCellEnabled() {
        return streamingOverCellEnabled;
    }

    public String affiliateLoginError() {
        return affiliateLoginError;
    }
}
