package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.enums.RelEnum;

/**
 * A link of a content API document: where it points and what it is (rel).
 */
public class Link {

    public RelEnum rel;
    public String href;

    public RelEnum getRel() {
        return rel;
    }

    public String getHref() {
        return href;
    }
}
