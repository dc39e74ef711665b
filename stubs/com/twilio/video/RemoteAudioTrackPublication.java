package com.twilio.video;

/**
 * Stand-in for Twilio Video's RemoteAudioTrackPublication: a remote participant's published audio
 * track. The app reads nothing from it.
 */
public class RemoteAudioTrackPublication {
    RemoteAudioTrackPublication() {
    }
}
