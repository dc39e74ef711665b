package com.twilio.video;

import java.util.List;

/**
 * Stand-in for Twilio Video's ConnectOptions. The stand-in's server checks no access token and has
 * no other party to send the local tracks to, so only the room name and the automatic subscription
 * are used.
 */
public class ConnectOptions {
    final String roomName;
    final boolean automaticSubscription;

    private ConnectOptions(Builder builder) {
        roomName = builder.roomName;
        automaticSubscription = builder.automaticSubscription;
    }

    public static class Builder {
        private String roomName = "";
        private boolean automaticSubscription = true;

        public Builder(String accessToken) {
        }

        public Builder roomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        public Builder audioTracks(List<LocalAudioTrack> audioTracks) {
            return this;
        }

        public Builder videoTracks(List<LocalVideoTrack> videoTracks) {
            return this;
        }

        public Builder enableAutomaticSubscription(boolean enable) {
            this.automaticSubscription = enable;
            return this;
        }

        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
