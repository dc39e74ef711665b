package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Twilio Video's RemoteVideoTrack: keeps the views it is rendered into; there are no
 * frames to draw.
 */
public class RemoteVideoTrack {
    private final List<VideoView> mRenderers = new ArrayList<>();

    RemoteVideoTrack() {
    }

    public void addRenderer(VideoView renderer) {
        mRenderers.add(renderer);
    }
}
