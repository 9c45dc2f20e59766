/*
 * Holds the parts of a show's page as fields read back by plain getters: the show, its seasons, a
 * page of latest episodes, a preview video and shows like it. Nothing here fills them, and any
 * part not set stays null.
 */
package com.discovery.discoverygo.models.api.parsers.pages;

import com.discovery.discoverygo.models.api.Moreshows;
import com.discovery.discoverygo.models.api.Season;
import com.discovery.discoverygo.models.api.SeasonEpisode;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;

import java.util.List;

/**
 * A show's page: the show, its seasons, latest episodes, preview and shows like it.
 */
public class ShowPageParser {

    public Show show;
    public List<Season> seasons;
    public SeasonEpisode episodes;
    public Moreshows moreshows;
    public Video preview;

    public Show getShow() {
        return show;
    }

    public List<Season> getAllSeasons() {
        return seasons;
    }

    public SeasonEpisode getEpisodes() {
        return episodes;
    }

    public Moreshows getMoreshows() {
        return moreshows;
    }

    public Video getPreview() {
        return preview;
    }
}
