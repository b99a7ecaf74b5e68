/*
 * Hosts the photo grid fragment and collects the chosen image paths, using settings taken from
 * ImageConfigHolder at startup. The fragment reports picks through the Callback methods. A single
 * pick or a camera shot either returns at once or first goes to the system crop screen.
 * Multi-select check and uncheck events change selectedPaths and the count shown on the action
 * bar. finishWithResult hands the list back two ways: through the result Intent and through the
 * callback stored in the config.
 */
package com.sohu.auto.base.widget.imagespickers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.ToastUtil;
import com.sohu.auto.base.widget.SHAutoActionbar;

import com.sohu.auto.base.utils.DisplayUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 多图选择
 */

public class ImageSelectorActivity extends FragmentActivity implements ImageSelectorFragment.Callback {

    /**
     * Loaded once in onCreate. Every callback below reads it without a null check, so they depend
     * on onCreate having found a config.
     */
    private ImageConfig config;
    /**
     * Starts empty but is replaced in initActionBar by the config's path list. Paths that are
     * already selected are therefore counted, and returned along with new picks.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private SHAutoActionbar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_selector_activity);

        // 获取传递过来的参数（用户配置信息）
        config = ImageConfigHolder.getConfig();
        // With no config there is nothing to show, so the activity closes before any view or
        // fragment is set up.
        if (config == null) {
            finish();
        } else {
            DisplayUtils.setStatusBarColor(this, R.id.imageselector_activity_layout, config.getStatusBarColor());
            // 初始化照片列表
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.image_grid, Fragment.instantiate(this, ImageSelectorFragment.class.getName(), null))
                    .commitAllowingStateLoss();
            //初始化action按钮
            actionBar = (SHAutoActionbar) findViewById(R.id.action_bar);
            // actionBar must be found before initActionBar runs, because that method dereferences
            // it straight away.
            initActionBar();
        }
    }

    /**
     * Colours the bar, adopts the config's path list and wires the two text buttons. The
     * right-hand label becomes the finish string plus "(n/max)". For example, 2 preselected paths
     * with a max size of 9 show as "(2/9)".
     */
    private void initActionBar() {
        actionBar.setBackgroundColor(config.getTitleBgColor());
        selectedPaths = config.getPathList();
        actionBar.setListener(new SHAutoActionbar.ActionBarListener() {
            @Override
            public void onEvent(SHAutoActionbar.ActionBarEvent event) {
                // The left text cancels and returns no data.
                if (event == SHAutoActionbar.ActionBarEvent.LEFT_TEXT_CLICK) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (event == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
                    // Finish only returns when at least one path is selected; otherwise a toast
                    // asks the user to choose a photo.
                    if (selectedPaths != null && selectedPaths.size()>0) {
                        finishWithResult();
                    }else {
                        ToastUtil.show(ImageSelectorActivity.this, "请选择照片");
                    }
                }
            }
        });
        // Sets the starting label: with the counter when paths were preselected, plain otherwise.
        if (selectedPaths!=null && selectedPaths.size()>0) {
            actionBar.setRightTx(getResources().getString(R.string.finish) + "(" + selectedPaths.size() + "/" + config.getMaxSize() + ")");
        }else {
            actionBar.setRightTx(getResources().getString(R.string.finish));
        }
    }

    // 选择照片后结束
    private void finishWithResult() {
        // The list goes into the result under "select_result". The config callback also receives
        // the same list and the config's extra, so both the caller's onActivityResult and the
        // callback see the result.
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", selectedPaths);
        setResult(RESULT_OK, data);
        if (config.getCallback() != null) {
            config.getCallback().onResult(selectedPaths, config.getExtra());
        }
        finish();
    }

    // 裁剪照片路径
    private String cameraPath;

    /**
     * 裁剪图片
     */

    private void cropImage(String imagePath, int x, int y, int outputX, int outputY) {
        // Picks where the cropped file will be written and stores its path in cameraPath.
        // onActivityResult adds that path only after the cropper reports success.
        File cropImageFile;
        // With external storage, the folder is the storage root with config.getFilePath() appended
        // by plain string concatenation. Without it, the app cache directory is used.
        if (DisplayUtils.hasExternalStorage()) {
            cropImageFile = new File(Environment.getExternalStorageDirectory() + config.getFilePath(),
                    DisplayUtils.createImageName());
        } else {
            cropImageFile = new File(getCacheDir(), DisplayUtils.createImageName());
        }
        // 记录裁减图片路径
        cameraPath = cropImageFile.getAbsolutePath();
        // Launches the system crop action on the source image, which is passed as a file Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", x); // 裁剪框比例
        intent.putExtra("aspectY", y);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // return-data false together with EXTRA_OUTPUT makes the cropper write to cropImageFile
        // rather than put a bitmap in the result. That is why the path is remembered in
        // cameraPath.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropImageFile));
        // Request code 1003 is the value onActivityResult matches on.
        startActivityForResult(intent, 1003);

    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(String title) {
        // Lets the fragment set the bar title. actionBar exists only once onCreate has found a
        // config.
        actionBar.setTitle(title);
    }

    /**
     * 图片选中监听
     */
    @Override
    public void onImageSelected(String path) {
        // Single-pick path: with crop on, the result arrives later in onActivityResult; without
        // it, the path is added and the screen returns at once.
        if (config.isCrop()) {
            // 裁剪照片
            cropImage(path, config.getAspectX(), config.getAspectY(), config.getOutputX(), config.getOutputY());
        } else {
            selectedPaths.add(path);
            finishWithResult();
        }
    }

    /**
     * 图片选中
     */
    @Override
    public void onImageChecked(String path) {
        // Duplicate checks are ignored, so each path appears at most once.
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
        // Always true after the add above, so the label always shows the counter here.
        if (selectedPaths.size() > 0) {
            actionBar.setRightTx(getResources().getString(R.string.finish) + "(" + selectedPaths.size() + "/" + config.getMaxSize() + ")");
        }

    }

    /**
     * 图片取消选中
     */
    @Override
    public void onImageUnchecked(String path) {
        // Both branches set the same counter label. If the list is now empty, the check below
        // replaces it with the plain label. For example, unchecking the last of 1 path briefly
        // sets "(0/9)", then the plain finish text.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            actionBar.setRightTx(getResources().getString(R.string.finish) + "(" + selectedPaths.size() + "/" + config.getMaxSize() + ")");
        } else {
            actionBar.setRightTx(getResources().getString(R.string.finish) + "(" + selectedPaths.size() + "/" + config.getMaxSize() + ")");
        }
        if (selectedPaths.size()==0) {
            actionBar.setRightTx(getResources().getString(R.string.finish));
        }
    }

    /**
     * 拍照监听
     */
    @Override
    public void onCameraImage(File imageFile) {
        // A null file is ignored. Otherwise it is handled like a grid pick: crop first, or add it
        // and return.
        if (imageFile != null) {
            if (config.isCrop()) {
                // 裁剪照片
                cropImage(imageFile.getAbsolutePath(), config.getAspectX(), config.getAspectY(), config.getOutputX(),
                        config.getOutputY());

            } else {
                selectedPaths.add(imageFile.getAbsolutePath());
                finishWithResult();
            }
        }
    }

    /**
     * 裁减照片返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful crop adds cameraPath and returns. A cancelled crop leaves the screen
        // open with the list unchanged.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            selectedPaths.add(this.cameraPath);
            finishWithResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
