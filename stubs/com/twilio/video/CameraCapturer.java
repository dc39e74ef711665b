package com.twilio.video;

import android.content.Context;

/**
 * Stand-in for Twilio Video's CameraCapturer: keeps which camera is in use and switches it; there
 * is no camera.
 */
public class CameraCapturer {
    public enum CameraSource {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    private CameraSource mSource;

    public CameraCapturer(Context context, CameraSource cameraSource) {
        mSource = cameraSource;
    }

    public CameraSource getCameraSource() {
        return mSource;
    }

    /**
     * Switches at once and never fails, while Twilio's switch runs asynchronously and can fail.
     */
    public void switchCamera() {
        mSource = mSource == CameraSource.FRONT_CAMERA ? CameraSource.BACK_CAMERA : CameraSource.FRONT_CAMERA;
    }
}
