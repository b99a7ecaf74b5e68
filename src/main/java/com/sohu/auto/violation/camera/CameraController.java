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
         * @param file 拍到的照片，没有拍到时为 null
         */
        void onPictureTaken(File file);
    }

    private static final CameraController INSTANCE = new CameraController();

    private OnPictureTakenListener mListener;
    private Camera mCamera;
    private boolean mPreviewing;
    private boolean mFlashEnabled;
    /** 照片转正要顺时针转的角度 (后置摄像头的安装方向) */
    private int mOrientation = 90;
    /** 取景框上沿在屏幕高度中的位置, 以及取景框高度占屏幕高度的比例 */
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
     * 打开后置摄像头, 在 holder 上竖屏预览. 预览和照片尺寸取与预览区、屏幕比例最接近的.
     * 打不开 (没有相机或被占用) 时不预览, 之后拍照得到 null.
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
     * @param topRatio    取景框上沿 / 屏幕高度
     * @param bottomRatio 取景框高度 (顶栏与底栏之间) / 屏幕高度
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
     * 停止预览并释放相机 (页面暂停或结束时); 回到页面时由 openCamera 重新打开.
     */
    public void stopPreview() {
        releaseCamera();
    }

    /**
     * 闪光灯作为常亮的手电 (torch) 打开或关闭; 相机重新打开时沿用.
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
     * 拍照, 照片裁剪后写到 path, 再把这个文件交给监听者; 相机没打开或写不了文件时交给监听者 null.
     */
    public void takePicture(final String path) {
        if (mCamera == null) {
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
     * 能解码的照片转正、裁剪后重新压成 JPEG; 解不开的按相机给的原样写入.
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
     * 相机尺寸是横向的 (宽 >= 高), 与竖屏的宽高比较时按长边/短边算.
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
