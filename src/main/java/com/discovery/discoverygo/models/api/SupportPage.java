package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.enums.FormatEnum;

/**
 * A help page: HTML content, or the URL of a page.
 */
public class SupportPage {

    public String content;
    public FormatEnum format;

    public String getContent() {
        return content;
    }

    public FormatEnum getFormat() {
        return format;
    }
}
