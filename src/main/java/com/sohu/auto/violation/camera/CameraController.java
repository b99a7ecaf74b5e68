package com.sohu.auto.violation.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sohu.auto.base.utils.FileCacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * The camera behind the licence scan screen (android.hardware.Camera): opens the back camera with
 * its preview on the screen's surface, lights the flash as a torch, and takes a picture that is
 * turned upright, cut to the part between the screen's top and bottom bars and written as JPEG to
 * the given path.
 */
public class CameraController {

    public interface OnPictureTakenListener {
        /**
         * @param file the picture taken, null when none was taken
         */
        void onPictureTaken(File file);
    }

    private static final CameraController INSTANCE = new CameraController();

    private OnPictureTakenListener mListener;
    private Camera mCamera;
    private boolean mPreviewing;
    private boolean mFlashEnabled;
    /** Clockwise degrees that turn the picture upright (the back camera's mounting orientation) */
    private int mOrientation = 90;
    /** Where the frame's top edge lies in the screen height, and the frame's height as a share of the screen height */
    private float mTopRatio = 0f;
    private float mHeightRatio = 1f;

    private CameraController() {
    }

    public static CameraController getInstance() {
        return INSTANCE;
    }

    public void setOnPictureTakenListener(OnPictureTakenListener listener) {
        mListener = listener;
    }

    /**
     * Opens the back camera with a portrait preview on holder. Preview and picture sizes are those closest to the preview area's and screen's ratios.
     * When it can't be opened (no camera, or in use) there is no preview, and taking a picture then gives null.
     */
    public void openCamera(SurfaceHolder holder, int previewWidth, int previewHeight, int screenWidth,
                           int screenHeight) {
        releaseCamera();
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mOrientation = info.orientation;
                    break;
                }
            }
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            mCamera.setDisplayOrientation(mOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size previewSize = closestSize(parameters.getSupportedPreviewSizes(), previewWidth, previewHeight);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = closestSize(parameters.getSupportedPictureSizes(), screenWidth, screenHeight);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            parameters.setPictureFormat(ImageFormat.JPEG);
            applyFlash(parameters);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mPreviewing = true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * @param topRatio    the frame's top edge / screen height
     * @param bottomRatio the frame's height (between the top and bottom bars) / screen height
     */
    public void setCropRatio(float topRatio, float bottomRatio) {
        mTopRatio = topRatio;
        mHeightRatio = bottomRatio;
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    /**
     * Stops the preview and releases the camera (when the page pauses or ends); openCamera opens it again on return.
     */
    public void stopPreview() {
        releaseCamera();
    }

    /**
     * Turns the flash on or off as a steady torch; kept when the camera opens again.
     */
    public void setFlashEnabled(boolean enabled) {
        mFlashEnabled = enabled;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            applyFlash(parameters);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Takes a picture, writes it cropped to path and hands that file to the listener; null when the camera isn't open or previewing or the file can't be written.
     */
    public void takePicture(final String path) {
        if (mCamera == null || !mPreviewing) {
            deliver(null);
            return;
        }
        mPreviewing = false;
        mCamera.takePicture(null, null, (data, camera) -> deliver(savePicture(data, path)));
    }

    private void deliver(File file) {
        if (mListener != null) {
            mListener.onPictureTaken(file);
        }
    }

    /**
     * A picture that decodes is turned upright, cropped and compressed to JPEG again; one that doesn't is written as the camera gave it.
     */
    private File savePicture(byte[] data, String path) {
        byte[] jpeg = data == null ? new byte[0] : data;
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (picture != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(mOrientation);
            Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
            int top = Math.min(Math.max(0, (int) (upright.getHeight() * mTopRatio)), upright.getHeight() - 1);
            int height = Math.max(1, Math.min((int) (upright.getHeight() * mHeightRatio), upright.getHeight() - top));
            Bitmap cropped = Bitmap.createBitmap(upright, 0, top, upright.getWidth(), height);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg = out.toByteArray();
        }
        File file = new File(path);
        return FileCacheUtils.saveToFile(jpeg, file) ? file : null;
    }

    private void applyFlash(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = mFlashEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    /**
     * Camera sizes are landscape (width >= height): compared with portrait sizes as long side / short side.
     */
    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        float target = (float) Math.max(width, height) / Math.min(width, height);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (best == null) {
                best = size;
                continue;
            }
            float bestRatio = (float) Math.max(best.width, best.height) / Math.min(best.width, best.height);
            float diff = Math.abs(ratio - target);
            float bestDiff = Math.abs(bestRatio - target);
            if (diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
    }
}
