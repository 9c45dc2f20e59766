/*
 * Models an episode or clip both as a parcelable JSON document and as something the player plays.
 * Besides plain getters, it formats the season and episode label and the network line, and it
 * turns a saved progress marker into resume values. It also converts to and from JSON with the
 * shared GSON. setProgress replaces the marker, so later resume values follow the new one.
 */
package com.discovery.discoverygo.models.api;

import android.content.Context;

import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.models.api.Marker;
import com.discovery.models.enums.TypeEnum;
import com.discovery.models.interfaces.api.IIdContainer;
import com.discovery.models.interfaces.api.IMarker;

import java.util.List;

/**
 * An episode or clip of a show; it travels between screens as JSON.
 */
public class Video extends GsonParcelable implements IVideoContentModel, IIdContainer {

    public static final GsonCreator<Video> CREATOR = new GsonCreator<>(Video.class);

    public String id;
    public String name;
    public String showName;
    public Description description;
    public boolean roadBlockInitiated;
    /**
     * Starts as EPISODE, so a document Gson parses without a type keeps this value, because Gson
     * runs the no-argument constructor that sets it.
     */
    public TypeEnum type = TypeEnum.EPISODE;
    public Show show;
    /**
     * Is 0 when absent, and getSeasonEpisodeNumbers treats 0 as outside any season.
     */
    public int seasonNumber;
    public int episodeNumber;
    public List<String> genres;
    public boolean authenticated;
    public String socialUrl;
    public Network primaryNetwork;
    public Marker progress;
    public String adVideoId;
    public List<String> categories;
    public List<String> tags;
    public License license;

    /**
     * When the video may be shown.
     */
    public static class License {
        public String startDate;

        public String getStartDate() {
            return startDate;
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public Description getDescription() {
        return description;
    }

    public TypeEnum getTypeEnum() {
        return type;
    }

    public Show getShow() {
        return show;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public List<String> getGenres() {
        return genres;
    }

    /**
     * "S1 E2", or nothing for a video outside the seasons.
     */
    public CharSequence getSeasonEpisodeNumbers() {
        // For season 3, episode 7 this gives "S3 E7". A season of 0 gives an empty string whatever
        // the episode number.
        return seasonNumber == 0 ? "" : "S" + seasonNumber + " E" + episodeNumber;
    }

    /**
     * The network and the air date, as HTML.
     */
    public String getWideDetails(Context context) {
        // Builds the network name in bold, a space, then the air date if there is one. A network
        // named N with no air date gives "<b>N</b> " with the trailing space, and no network gives
        // an empty string.
        return primaryNetwork == null ? "" : "<b>" + primaryNetwork.name + "</b> " + (primaryNetwork.getAirDate() == null ? "" : primaryNetwork.getAirDate());
    }

    public void setIsRoadBlockInitiated(boolean roadBlockInitiated) {
        this.roadBlockInitiated = roadBlockInitiated;
    }

    public String getAdVideoId() {
        return adVideoId;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getTags() {
        return tags;
    }

    public License getLicense() {
        return license;
    }

    /**
     * Whether it plays only for a user signed in with a TV provider.
     */
    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public boolean isLiveVideo() {
        return false;
    }

    public String getSocialUrl() {
        return socialUrl;
    }

    public Network getPrimaryNetwork() {
        return primaryNetwork;
    }

    @Override
    public String getPrimaryNetworkCode() {
        // Gives null when there is no primary network.
        return primaryNetwork == null ? null : primaryNetwork.getCode();
    }

    @Override
    public String getSsdaiPlayLink() {
        return getLinksHref(RelEnum.SSDAI_PLAY);
    }

    public IMarker getProgress() {
        return progress;
    }

    public void setProgress(Marker progress) {
        this.progress = progress;
    }

    @Override
    public double getResumePositionPercent() {
        // A completion of 40 gives 0.4, the 0 to 1 range the interface asks for; with no marker
        // the result is 0.
        return progress == null ? 0 : progress.getCompletion() / 100.0;
    }

    @Override
    public long getResumePositionMilliseconds() {
        // Gives the marker's position as it stands, or 0 with no marker.
        return progress == null ? 0 : progress.getPosition();
    }

    /**
     * The video that the JSON describes, or null for none.
     */
    public Video fromJson(String json) {
        // Returns a new Video built from the JSON, leaving this one untouched. A null input gives
        // null without calling Gson.
        return json == null ? null : GSON.fromJson(json, Video.class);
    }

    public String toJson() {
        // Uses the same shared GSON as parcelling, so this string has the same form as the one
        // writeToParcel writes.
        return GSON.toJson(this);
    }
}
