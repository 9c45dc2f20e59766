/*
 * Plain holder of an item's id, name and type. The getters return the public fields exactly as
 * set, with no defaults, so unset fields read null.
 */
package com.discovery.models.api;

import com.discovery.models.enums.TypeEnum;
import com.discovery.models.interfaces.api.IMediaContent;

/**
 * A watchable item as the user's lists keep it.
 */
public class MediaContent implements IMediaContent {

    public String id;
    public String name;
    public TypeEnum type;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public TypeEnum getTypeEnum() {
        return type;
    }
}
