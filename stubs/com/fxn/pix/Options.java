package com.fxn.pix;

import java.io.Serializable;

/**
 * Stand-in for the Pix image picker's Options: the builder the app fills before Pix.start. There
 * is no camera here, so the front-facing and media-storage-path settings are taken and unused.
 */
public class Options implements Serializable {
    int requestCode;
    int count = 1;
    boolean excludeVideos;
    int screenOrientation = -1;

    private Options() {
    }

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public Options setFrontfacing(boolean frontfacing) {
        return this;
    }

    public Options setExcludeVideos(boolean excludeVideos) {
        this.excludeVideos = excludeVideos;
        return this;
    }

    public Options setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    public Options setPath(String path) {
        return this;
    }
}
