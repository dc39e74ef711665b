package com.twilio.video;

import android.content.Context;

/**
 * Stand-in for Twilio Video's LocalAudioTrack: keeps its enabled state (the mute button); there is
 * no microphone.
 */
public class LocalAudioTrack {
    private boolean mEnabled;

    private LocalAudioTrack(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Never gives null, while Twilio's create gives null when the track cannot be made.
     */
    public static LocalAudioTrack create(Context context, boolean enabled) {
        return new LocalAudioTrack(enabled);
    }

    public void enable(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Nothing to free: there is no microphone. */
    public void release() {
    }
}
