package com.twilio.video;

/**
 * Stand-in for Twilio Video's RemoteDataTrack. The stand-in's participants publish no data track;
 * the app only names the type in its listener.
 */
public class RemoteDataTrack {
    RemoteDataTrack() {
    }
}
