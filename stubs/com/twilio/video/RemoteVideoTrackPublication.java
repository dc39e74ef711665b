package com.twilio.video;

/**
 * Stand-in for Twilio Video's RemoteVideoTrackPublication: a remote participant's published video
 * track.
 */
public class RemoteVideoTrackPublication {
    private final RemoteVideoTrack mTrack;

    RemoteVideoTrackPublication(RemoteVideoTrack track) {
        mTrack = track;
    }

    /**
     * Never null here, while Twilio's gives null until the track is subscribed.
     */
    public RemoteVideoTrack getRemoteVideoTrack() {
        return mTrack;
    }
}
