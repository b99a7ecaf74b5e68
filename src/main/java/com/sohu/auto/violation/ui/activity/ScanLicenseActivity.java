/*
 * Captures or picks a photo of a vehicle license, shrinks it to about 1 MB, uploads it as
 * multipart form data and returns the plate, engine and vin numbers to the caller through
 * setResult. The camera is driven through the CameraController singleton. surfaceCreated opens it
 * with crop ratios taken from the bar heights, onResume and onPause start and stop the preview,
 * and the listener set in initCamera receives the captured file. The camera path and the gallery
 * path both end in uploadImage. An empty capture, an empty recognition result or a network failure
 * shows a toast and finishes the screen.
 */
package com.sohu.auto.violation.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.net.ApiCallback;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.utils.DensityUtil;
import com.sohu.auto.base.utils.FileCacheUtils;
import com.sohu.auto.base.utils.ImageUtils;
import com.sohu.auto.base.widget.galleryselector.ImageSelectorActivity;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.entity.FacePlusImageModel;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import com.sohu.auto.violation.camera.CameraController;

import com.sohu.auto.base.respository.RxLifecycleBinder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.schedulers.Schedulers;

import com.sohu.auto.violation.net.ApiClient;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 扫描功能
 * 解析：车牌号、发动机号、车架号
 */
@Route(path = "/violation/ScanLicenseActivity")
public class ScanLicenseActivity extends RxAppCompatActivity implements SurfaceHolder.Callback, RxLifecycleBinder {

    // 顶部设置
    private FrameLayout topBar;
    private ImageView closeButton;

    // 拍照、相册、闪光
    private FrameLayout bottomBar;
    private ImageView takePhotoButton;
    private LinearLayout galleryButton;
    private LinearLayout flashButton;
    private ImageView flashIcon;

    // 照相相关
    private SurfaceView preview;
    private SurfaceHolder surfaceHolder;

    // 网络接口使用参数设置
    private final String apiKey = "YOUR_API_KEY";
    private final String apiSecret= "YOUR_API_SECRET";
    private String imagePath;
    /**
     * 1024*1000 = 1,024,000 bytes. This is the size threshold for both camera and gallery images,
     * and also the compression target.
     */
    private final int maxFileSize = 1024*1000;

    private boolean flashOn;
    /**
     * Set in onPause so that onResume reopens the camera through surfaceCreated with the last
     * holder. On the first resume the surface callback does this instead.
     */
    private boolean wasPaused;
    /**
     * Set on the first shutter tap so that later taps do not start another capture.
     */
    private boolean capturing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scan_license);
        // initCamera runs before bindViews so that imagePath and the picture listener exist before
        // any shutter tap can use them.
        initCamera();
        bindViews();
    }

    private void bindViews() {
        topBar = (FrameLayout) findViewById(R.id.fl_scan_top);
        bottomBar = (FrameLayout) findViewById(R.id.fl_scan_bottom);
        takePhotoButton = (ImageView) findViewById(R.id.btn_take_photo);
        galleryButton = (LinearLayout) findViewById(R.id.ll_scan_gallery);
        flashButton = (LinearLayout) findViewById(R.id.ll_scan_flash_on);
        flashIcon = (ImageView) findViewById(R.id.iv_camera_flash);
        closeButton = (ImageView) findViewById(R.id.iv_close_scan);

        takePhotoButton.setOnClickListener(v -> {
            if (!capturing) {
                capturing = true;
                // The camera writes to imagePath, and the listener from initCamera receives the
                // resulting file.
                CameraController.getInstance().takePicture(imagePath);
            }
        });

        galleryButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, ImageSelectorActivity.class);
            intent.putExtra("isSelectAvatar", true);
            // Request code 1 matches case 1 in onActivityResult.
            this.startActivityForResult(intent, 1);
        });

        flashButton.setOnClickListener(v -> {
            // The icon shows what the next tap will do: after turning the flash on, the flash_off
            // icon is displayed.
            flashOn = !flashOn;
            if (!flashOn) {
                flashIcon.setImageResource(R.mipmap.icon_flash_on);
            } else {
                flashIcon.setImageResource(R.mipmap.icon_flash_off);
            }
            CameraController.getInstance().setFlashEnabled(flashOn);
        });

        closeButton.setOnClickListener(v -> finish());
    }

    private void initCamera() {
        preview = (SurfaceView) findViewById(R.id.sv_preview);
        preview.getHolder().addCallback(this);
        imagePath = FileCacheUtils.getCachePath(this, "scan.jpg");
        CameraController.getInstance().setOnPictureTakenListener(file -> {
            // A missing or zero-length file counts as a failed recognition, which closes the
            // screen.
            if (file == null || file.length() <= 0) {
                showRecognizeFailure();
                return;
            }
            // 1.进行文件大小超标的压缩
            if(file.length() > maxFileSize) {
                // Decodes from imagePath, compresses, and overwrites the same file. For example, a
                // 2,000,000-byte capture exceeds 1,024,000 and is rewritten before upload.
                FileCacheUtils.saveToFile(ImageUtils.compressBitmap(BitmapFactory.decodeFile(imagePath), maxFileSize), file);
            }
            // 2.提交车牌识别接口
            uploadImage(file);
        });
    }

    /**
     * 绑定生命周期
     */
    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        CameraController.getInstance().startPreview();
        if (wasPaused) {
            // Reopens the camera after a pause, using the holder saved by the last surfaceCreated.
            surfaceCreated(surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        CameraController.getInstance().stopPreview();
        wasPaused = true;
    }

    @Override
    public void finish(){
        super.finish();
        this.overridePendingTransition(0, R.anim.activity_right_out_anim);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;

        // Worked example: a screen 1920 tall with a 200 top bar and a 400 bottom bar gives
        // topRatio 200/1920 ≈ 0.104 and bottomRatio 1 − 600/1920 = 0.6875. This relies on both
        // bars already being measured.
        float topRatio = (float) topBar.getMeasuredHeight() / DensityUtil.getScreenHeight(this);
        float bottomRatio = 1 - (float) (bottomBar.getMeasuredHeight() + topBar.getMeasuredHeight()) / DensityUtil.getScreenHeight(this);
        CameraController.getInstance().setCropRatio(topRatio, bottomRatio);
        CameraController.getInstance().openCamera(holder, preview.getMeasuredWidth(),
                preview.getMeasuredHeight(), DensityUtil.getScreenWidth(this),
                DensityUtil.getScreenHeight(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; handleGalleryResult guards only against null data.
        switch (requestCode) {
            case 1:
                handleGalleryResult(data);
                break;
            default:
                break;
        }
    }

    private void handleGalleryResult(Intent data) {
        if (data != null) {
            String path = data.getStringExtra("img_path");
            // A null, empty or non-image path is ignored silently, and the user stays on the
            // scanner.
            if (path != null && !path.equals("") && ImageUtils.isImageFile(path)) {
                File file = new File(path);
                if (file.length() > maxFileSize) {
                    // The picked file itself is overwritten with the compressed bitmap before
                    // upload.
                    FileCacheUtils.saveToFile(ImageUtils.compressBitmap(BitmapFactory.decodeFile(path), maxFileSize), file);
                }
                uploadImage(file);
            }
        }
    }

    private void uploadImage(File file) {
        // The image goes in the image_file part. The key and secret follow as plain form fields.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image_file", file.getName(), fileRequestBody);

        RequestBody keyRequestBody = RequestBody.create(MultipartBody.FORM, apiKey);
        RequestBody secretRequestBody = RequestBody.create(MultipartBody.FORM, apiSecret);

        ApiClient.getInstance()
                .recognizeLicense(keyRequestBody, secretRequestBody, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ApiCallback<FacePlusImageModel>() {
                    @Override
                    public void onSuccess(FacePlusImageModel object) {
                        // Only the first card is used; a null response or a missing or empty card
                        // list counts as failure.
                        if (object == null || object.cards == null || object.cards.size() < 1) {
                            showRecognizeFailure();
                            return;
                        }
                        FacePlusImageModel.Card card = object.cards.get(0);
                        if (card == null) {
                            showRecognizeFailure();
                            return;
                        }
                        Intent result = new Intent();
                        result.putExtra("license", card.license);
                        result.putExtra("engine", card.engine);
                        result.putExtra("vin", card.vin);
                        // The caller receives the extras license, engine and vin with RESULT_OK.
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void onFailure(NetError error) {
                        showRecognizeFailure();
                    }
                });
    }

    private void showRecognizeFailure() {
        Toast.makeText(getApplicationContext(), getString(R.string.recognize_fail), Toast.LENGTH_SHORT).show();
        // Stops the preview before finishing, so the camera is not left running while the screen
        // closes.
        CameraController.getInstance().stopPreview();
        finish();
    }
}
