package com.twilio.video;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Twilio Video's Room. There is no video server here: the stand-in's own "server
 * side" is the static map below, room name to the remote participants in it. Whoever plays the
 * other party (a test, for one) calls Room.addRemoteParticipant(roomName); a participant added
 * before the local side connects is in the room when onConnected is reported (the incoming-call
 * case), one added later is reported through onParticipantConnected. Either way its audio and
 * video tracks are then reported subscribed to the participant's listener. Every callback is
 * posted to the main looper.
 */
public class Room {
    private static final Map<String, List<RemoteParticipant>> sParticipants = new HashMap<>();
    private static final List<Room> sConnected = new ArrayList<>();

    private final String mName;
    private final boolean mAutomaticSubscription;
    private final Listener mListener;
    private boolean mDisconnected;

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onReconnecting(Room room, TwilioException twilioException);

        void onReconnected(Room room);

        void onDisconnected(Room room, TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

        void onRecordingStarted(Room room);

        void onRecordingStopped(Room room);
    }

    private Room(String name, boolean automaticSubscription, Listener listener) {
        mName = name;
        mAutomaticSubscription = automaticSubscription;
        mListener = listener;
    }

    /** Server side: puts a remote participant with one audio and one video track in the room. */
    public static synchronized RemoteParticipant addRemoteParticipant(String roomName) {
        RemoteParticipant participant = new RemoteParticipant();
        participants(roomName).add(participant);
        for (Room room : sConnected) {
            if (room.mName.equals(roomName)) {
                post(() -> {
                    room.mListener.onParticipantConnected(room, participant);
                    room.subscribe(participant);
                });
            }
        }
        return participant;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static List<RemoteParticipant> participants(String roomName) {
        List<RemoteParticipant> list = sParticipants.get(roomName);
        if (list == null) {
            list = new ArrayList<>();
            sParticipants.put(roomName, list);
        }
        return list;
    }

    static Room connect(ConnectOptions options, Listener listener) {
        Room room = new Room(options.roomName, options.automaticSubscription, listener);
        // Connecting always succeeds. Unlike Twilio's Room, nothing here ever calls
        // onConnectFailure, onReconnecting, onReconnected or the recording callbacks.
        // onParticipantDisconnected is never called either, since no participant ever leaves.
        post(() -> {
            List<RemoteParticipant> present;
            synchronized (Room.class) {
                if (room.mDisconnected) {
                    return;
                }
                sConnected.add(room);
                present = new ArrayList<>(participants(room.mName));
            }
            listener.onConnected(room);
            for (RemoteParticipant participant : present) {
                room.subscribe(participant);
            }
        });
        return room;
    }

    private void subscribe(RemoteParticipant participant) {
        if (mAutomaticSubscription && !mDisconnected) {
            participant.subscribeTracks();
        }
    }

    public List<RemoteParticipant> getRemoteParticipants() {
        synchronized (Room.class) {
            return new ArrayList<>(participants(mName));
        }
    }

    /** Leaves the room; onDisconnected is reported once, with no exception. */
    public void disconnect() {
        synchronized (Room.class) {
            if (mDisconnected) {
                return;
            }
            mDisconnected = true;
            sConnected.remove(this);
        }
        post(() -> mListener.onDisconnected(this, null));
    }
}
