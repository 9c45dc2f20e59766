package com.discovery.discoverygo.models.api;

import com.discovery.discoverygo.models.api.messages.MessageEntries;

/**
 * The app's message texts, from the front door's messages link.
 */
public class Messages {

    public Entries entries;

    public Entries getEntries() {
        return entries;
    }

    public static class Entries {
        public MessageEntries messageEntries;

        public MessageEntries getMessageEntries() {
            return messageEntries;
        }
    }
}
