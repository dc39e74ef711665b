package com.twilio.video;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Twilio Video's LocalVideoTrack: keeps its enabled state and the views
 * it is rendered into; there are no frames to draw.
 */
public class LocalVideoTrack {
    private final boolean mEnabled;
    private final List<VideoView> mRenderers = new ArrayList<>();

    private LocalVideoTrack(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Never gives null, while Twilio's create gives null when the track cannot be made.
     */
    public static LocalVideoTrack create(Context context, boolean enabled, CameraCapturer capturer) {
        return new LocalVideoTrack(enabled);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void addRenderer(VideoView renderer) {
        mRenderers.add(renderer);
    }

    /** Nothing to free: there is no camera. */
    public void release() {
    }
}
