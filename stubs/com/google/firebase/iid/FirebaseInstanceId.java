package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId: there is no push service here, so the push token is
 * a random one made once per process, handed out in an already completed Task.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();
    private final InstanceIdResult mResult = new InstanceIdResult(UUID.randomUUID().toString());

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(mResult);
    }
}
