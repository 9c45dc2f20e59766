/*
 * Holds the URLs of the roadblock splash from the app configuration: the logo, description and
 * button images, the dismiss button image, a portrait and a landscape background video, and the
 * page it leads to. Each getter returns its field unchanged, so an absent URL comes back null.
 */
package com.discovery.discoverygo.models.api.settings;

/**
 * The roadblock of the app's configuration: the splash's pictures and background videos, and the
 * page it leads to.
 */
public class Roadblock {
    public String splashLogoImageUrl;
    public String splashDescriptionImageUrl;
    public String splashButtonImageUrl;
    public String splashButtonDismissImageUrl;
    public String backgroundMediaPortraitUrl;
    public String backgroundMediaLandscapeUrl;
    public String pageUrl;

    public String getSplashLogoImageUrl() {
        return splashLogoImageUrl;
    }

    public String getSplashDescriptionImageUrl() {
        return splashDescriptionImageUrl;
    }

    public String getSplashButtonImageUrl() {
        return splashButtonImageUrl;
    }

    public String getSplashButtonDismissImageUrl() {
        return splashButtonDismissImageUrl;
    }

    public String getBackgroundMediaPortraitUrl() {
        return backgroundMediaPortraitUrl;
    }

    public String getBackgroundMediaLandscapeUrl() {
        return backgroundMediaLandscapeUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
