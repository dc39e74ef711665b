/*
 * Mirroring scales the view, whereas Twilio mirrors rendered frames.
 */
package com.twilio.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Twilio Video's VideoView: a plain View usable in layouts. There are no frames to
 * draw; setMirror flips the view horizontally.
 */
public class VideoView extends View {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }
}
