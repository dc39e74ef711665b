package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage: a push message's data, built from a map.
 */
public class RemoteMessage {
    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
