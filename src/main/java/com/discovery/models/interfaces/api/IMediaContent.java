package com.discovery.models.interfaces.api;

import com.discovery.models.enums.TypeEnum;

/**
 * Something the user can watch or has watched: a video, a show.
 */
public interface IMediaContent {

    String getId();

    String getName();

    TypeEnum getTypeEnum();
}
