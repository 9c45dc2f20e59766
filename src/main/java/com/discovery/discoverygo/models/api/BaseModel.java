package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.enums.RelEnum;

import java.util.List;

/**
 * A content API document with links by rel.
 */
public class BaseModel {

    public List<Link> links;

    /**
     * The href of the first link with the given rel, or null.
     */
    public String getLinksHref(RelEnum rel) {
        if (links != null) {
            for (Link link : links) {
                if (link.getRel() == rel) {
                    return link.getHref();
                }
            }
        }
        return null;
    }

    /**
     * The image of the given kind, at the given width.
     */
    public String getImageHref(RelEnum rel, int width) {
        String href = getLinksHref(rel);
        return href == null ? null : href.replace("{width}", String.valueOf(width));
    }
}
