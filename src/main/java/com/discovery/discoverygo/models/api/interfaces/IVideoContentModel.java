package com.discovery.discoverygo.models.api.interfaces;

public interface IVideoContentModel {

    String getId();

    String getName();
}
