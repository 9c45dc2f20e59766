/*
 * Wraps one media content item as a list row; getTypeEnum reads the wrapped item's type, so a null
 * item throws there.
 */
package com.discovery.discoverygo.models.myvideos;

import com.discovery.models.enums.TypeEnum;
import com.discovery.models.interfaces.api.IMediaContent;

/**
 * A row of the user's video lists.
 */
public class MyVideosItem {

    public final IMediaContent mItem;

    public MyVideosItem(IMediaContent item) {
        mItem = item;
    }

    public IMediaContent getItem() {
        return mItem;
    }

    public TypeEnum getTypeEnum() {
        return mItem.getTypeEnum();
    }
}
