package com.twilio.video;

/**
 * Stand-in for Twilio Video's RemoteDataTrackPublication. The stand-in's participants publish no
 * data track; the app only names the type in its listener.
 */
public class RemoteDataTrackPublication {
    RemoteDataTrackPublication() {
    }
}
