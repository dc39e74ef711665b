/*
 * Connect ignores its context, which Twilio Video uses.
 */
package com.twilio.video;

import android.content.Context;

/**
 * Stand-in for Twilio Video's entry point: connect joins the named room of the stand-in's own
 * server side (see Room) and reports to the listener on the main looper.
 */
public class Video {
    private Video() {
    }

    public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener roomListener) {
        return Room.connect(connectOptions, roomListener);
    }
}
