package com.sohu.auto.violation.camera;

import android.view.SurfaceHolder;

import java.io.File;

/**
 * Stand-in for the camera device behind the licence scan screen: there is no camera here, so
 * openCamera opens nothing and takePicture reports no picture (a null file) to the listener.
 * A picture picked from the gallery still goes through the screen's own upload.
 */
public class CameraController {

    public interface OnPictureTakenListener {
        /**
         * @param file the photo taken, null when none was taken
         */
        void onPictureTaken(File file);
    }

    private static final CameraController INSTANCE = new CameraController();

    private OnPictureTakenListener mListener;

    private CameraController() {
    }

    public static CameraController getInstance() {
        return INSTANCE;
    }

    public void setOnPictureTakenListener(OnPictureTakenListener listener) {
        mListener = listener;
    }

    /**
     * No camera device: opens nothing.
     */
    public void openCamera(SurfaceHolder holder, int previewWidth, int previewHeight, int screenWidth,
                           int screenHeight) {
    }

    public void setCropRatio(float topRatio, float bottomRatio) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void setFlashEnabled(boolean enabled) {
    }

    /**
     * No camera, no photo: tells the listener the result is null.
     */
    public void takePicture(String path) {
        if (mListener != null) {
            mListener.onPictureTaken(null);
        }
    }
}
