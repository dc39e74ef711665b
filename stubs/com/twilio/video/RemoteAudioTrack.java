package com.twilio.video;

/**
 * Stand-in for Twilio Video's RemoteAudioTrack: keeps whether playback is on; there is no sound.
 */
public class RemoteAudioTrack {
    private boolean mPlayback = true;

    RemoteAudioTrack() {
    }

    public void enablePlayback(boolean enable) {
        mPlayback = enable;
    }
}
