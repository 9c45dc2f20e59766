package com.discovery.discoverygo.models.api.parsers.pages;

import com.discovery.discoverygo.models.api.Show;

/**
 * A show's page: the show and what the page shows of it.
 */
public class ShowPageParser {

    public Show show;

    public Show getShow() {
        return show;
    }
}
