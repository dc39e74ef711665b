package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseMessagingService: a plain Service whose onMessageReceived the
 * app overrides. There is no push service here: whoever delivers a message builds a RemoteMessage
 * and calls onMessageReceived.
 */
public class FirebaseMessagingService extends Service {
    /**
     * Firebase's FirebaseMessagingService also has onNewToken for token changes, which this stub
     * does not.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
