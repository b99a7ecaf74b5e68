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
         * @param file 拍到的照片，没有拍到时为 null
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
     * 没有相机设备，什么也不打开。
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
     * 没有相机，拍不到照片：告诉监听者结果为 null。
     */
    public void takePicture(String path) {
        if (mListener != null) {
            mListener.onPictureTaken(null);
        }
    }
}
