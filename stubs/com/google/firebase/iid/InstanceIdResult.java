package com.google.firebase.iid;

/**
 * Stand-in for Firebase's InstanceIdResult: the push token FirebaseInstanceId hands out.
 */
public class InstanceIdResult {
    private final String mToken;

    InstanceIdResult(String token) {
        mToken = token;
    }

    /**
     * Firebase's InstanceIdResult also has getId, which this stub does not.
     */
    public String getToken() {
        return mToken;
    }
}
