/*
 * Imitates Twilio Video's RemoteParticipant with fixed tracks: one audio and one video publication
 * are made with the object, and the listener hears of them only through subscribeTracks.
 */
package com.twilio.video;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Twilio Video's RemoteParticipant: the other party in a room of the stand-in's
 * server side (see Room.addRemoteParticipant), publishing one audio and one video track.
 */
public class RemoteParticipant {
    private final RemoteAudioTrackPublication mAudioPublication = new RemoteAudioTrackPublication();
    private final RemoteAudioTrack mAudioTrack = new RemoteAudioTrack();
    private final RemoteVideoTrackPublication mVideoPublication =
            new RemoteVideoTrackPublication(new RemoteVideoTrack());
    private Listener mListener;

    public interface Listener {
        void onAudioTrackPublished(RemoteParticipant p, RemoteAudioTrackPublication pub);

        void onAudioTrackUnpublished(RemoteParticipant p, RemoteAudioTrackPublication pub);

        void onAudioTrackSubscribed(RemoteParticipant p, RemoteAudioTrackPublication pub, RemoteAudioTrack track);

        void onAudioTrackSubscriptionFailed(RemoteParticipant p, RemoteAudioTrackPublication pub, TwilioException e);

        void onAudioTrackUnsubscribed(RemoteParticipant p, RemoteAudioTrackPublication pub, RemoteAudioTrack track);

        void onAudioTrackEnabled(RemoteParticipant p, RemoteAudioTrackPublication pub);

        void onAudioTrackDisabled(RemoteParticipant p, RemoteAudioTrackPublication pub);

        void onVideoTrackPublished(RemoteParticipant p, RemoteVideoTrackPublication pub);

        void onVideoTrackUnpublished(RemoteParticipant p, RemoteVideoTrackPublication pub);

        void onVideoTrackSubscribed(RemoteParticipant p, RemoteVideoTrackPublication pub, RemoteVideoTrack track);

        void onVideoTrackSubscriptionFailed(RemoteParticipant p, RemoteVideoTrackPublication pub, TwilioException e);

        void onVideoTrackUnsubscribed(RemoteParticipant p, RemoteVideoTrackPublication pub, RemoteVideoTrack track);

        void onVideoTrackEnabled(RemoteParticipant p, RemoteVideoTrackPublication pub);

        void onVideoTrackDisabled(RemoteParticipant p, RemoteVideoTrackPublication pub);

        void onDataTrackPublished(RemoteParticipant p, RemoteDataTrackPublication pub);

        void onDataTrackUnpublished(RemoteParticipant p, RemoteDataTrackPublication pub);

        void onDataTrackSubscribed(RemoteParticipant p, RemoteDataTrackPublication pub, RemoteDataTrack track);

        void onDataTrackSubscriptionFailed(RemoteParticipant p, RemoteDataTrackPublication pub, TwilioException e);

        void onDataTrackUnsubscribed(RemoteParticipant p, RemoteDataTrackPublication pub, RemoteDataTrack track);
    }

    RemoteParticipant() {
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public List<RemoteVideoTrackPublication> getRemoteVideoTracks() {
        // This stub always returns this one publication, unlike Twilio, where the list holds
        // whatever video tracks the participant has published.
        return Collections.singletonList(mVideoPublication);
    }

    /** Reports both tracks subscribed to the listener set at this time, if any. */
    void subscribeTracks() {
        if (mListener != null) {
            mListener.onAudioTrackSubscribed(this, mAudioPublication, mAudioTrack);
            mListener.onVideoTrackSubscribed(this, mVideoPublication, mVideoPublication.getRemoteVideoTrack());
        }
    }
}
