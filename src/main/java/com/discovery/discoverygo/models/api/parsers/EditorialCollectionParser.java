package com.discovery.discoverygo.models.api.parsers;

import com.discovery.discoverygo.models.api.EditorialCollection;

/**
 * A collection document read whole (curated lists, watch more).
 */
public class EditorialCollectionParser extends EditorialCollection {
}
