/*
 * Shows a grid of images read from the device's media store, newest modified first, with an
 * optional camera cell at position 0. Choices go to the hosting Activity through Callback.
 * onAttach casts the context to Callback, and onViewCreated reads the shared config from
 * ImageConfigHolder, builds the adapter and then loads the images, so mConfig and mAdapter exist
 * before loadImages and onItemClick use them. Selection state lives in the config's path list,
 * which this class only reads; after a Callback call the grid is redrawn to show the current
 * checks. A photo taken with the camera is handed over as a file.
 */
package com.sohu.auto.base.widget.imagespickers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.DisplayUtils;
import com.sohu.auto.base.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择的图片网格: 列出存储中的图片 (新的在前), 可在第一格拍照.
 * 可选多张时点图片切换选中 (最多 maxSize 张), 只选一张时点图片即选定.
 */
public class ImageSelectorFragment extends Fragment {

    /**
     * Request code matched in onActivityResult to tell the camera's result apart from other
     * results delivered to this fragment.
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * 由所在的 Activity 实现
     */
    public interface Callback {
        void setTitle(String title);

        void onImageSelected(String path);

        void onImageChecked(String path);

        void onImageUnchecked(String path);

        void onCameraImage(File imageFile);
    }

    private Callback mCallback;
    private ImageConfig mConfig;
    /**
     * Paths of existing image files in query order; grid positions are one higher than indexes
     * here when the camera cell is shown.
     */
    private final List<String> mImages = new ArrayList<>();
    private ImageGridAdapter mAdapter;
    /**
     * Target file of the pending capture, kept between openCamera and onActivityResult so it can
     * be reported or deleted.
     */
    private File mCameraFile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Callback, so this fragment only
        // works inside such an Activity.
        mCallback = (Callback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_selector_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The config must be read before the adapter is built, because getCount, getView and
        // cameraShown all read it.
        mConfig = ImageConfigHolder.getConfig();
        mCallback.setTitle(getString(R.string.image_picker_all_images));
        GridView gridView = (GridView) view.findViewById(R.id.gv_image_selector);
        mAdapter = new ImageGridAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, v, position, id) -> onItemClick(position));
        loadImages();
    }

    /**
     * Rebuilds mImages from the media store: only the DATA column is read, and rows are sorted by
     * DATE_MODIFIED descending. Rows whose path is null or whose file no longer exists are
     * skipped. A null cursor leaves the list empty, so the grid then shows only the camera cell if
     * it is enabled.
     */
    private void loadImages() {
        mImages.clear();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    mImages.add(path);
                }
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    private boolean cameraShown() {
        return mConfig != null && mConfig.isShowCamera();
    }

    /**
     * Position 0 opens the camera when that cell is shown; otherwise the position is mapped into
     * mImages, e.g. with the camera on, position 3 is mImages.get(2). With maxSize 1 or less the
     * tap selects the image at once. Otherwise it toggles the check, and refuses with a toast when
     * the path list already holds maxSize paths.
     */
    private void onItemClick(int position) {
        if (cameraShown() && position == 0) {
            openCamera();
            return;
        }
        String path = mImages.get(cameraShown() ? position - 1 : position);
        if (mConfig.getMaxSize() <= 1) {
            mCallback.onImageSelected(path);
            return;
        }
        List<String> selected = mConfig.getPathList();
        if (selected.contains(path)) {
            mCallback.onImageUnchecked(path);
        } else if (selected.size() >= mConfig.getMaxSize()) {
            ToastUtils.show(getActivity(), getString(R.string.image_picker_max_tips, mConfig.getMaxSize()));
            return;
        } else {
            mCallback.onImageChecked(path);
        }
        // Redraws so the check marks reflect the path list after the Callback has handled the tap.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Saves to the configured folder under external storage when DisplayUtils reports that
     * storage, else to the app cache directory. The capture starts only if some Activity handles
     * ACTION_IMAGE_CAPTURE; otherwise a toast is shown.
     */
    private void openCamera() {
        File dir = DisplayUtils.hasExternalStorage()
                ? new File(Environment.getExternalStorageDirectory() + mConfig.getFilePath())
                : getActivity().getCacheDir();
        dir.mkdirs();
        mCameraFile = new File(dir, DisplayUtils.createImageName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Passes a file Uri as EXTRA_OUTPUT so the camera app writes the full image to
        // mCameraFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            ToastUtils.show(getActivity(), getString(R.string.image_picker_no_camera));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // Reports the photo only on RESULT_OK with the file actually present; any other
            // outcome deletes whatever file was created.
            if (resultCode == Activity.RESULT_OK && mCameraFile != null && mCameraFile.exists()) {
                mCallback.onCameraImage(mCameraFile);
            } else if (mCameraFile != null) {
                mCameraFile.delete();
            }
        }
    }

    /**
     * Adds a leading camera cell when enabled; getItem returns null for that cell, which getView
     * uses to draw the camera icon instead of an image.
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size() + (cameraShown() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return cameraShown() ? (position == 0 ? null : mImages.get(position - 1)) : mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selector_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_image_selector_item);
            ImageView check = (ImageView) convertView.findViewById(R.id.iv_image_selector_check);
            String path = (String) getItem(position);
            if (path == null) {
                image.setImageResource(R.drawable.image_picker_camera);
                check.setVisibility(View.GONE);
            } else {
                Glide.with(ImageSelectorFragment.this).load(new File(path)).centerCrop().into(image);
                // Check marks appear only in multi-select mode, and their selected state comes
                // from the config's path list.
                boolean multi = mConfig.getMaxSize() > 1;
                check.setVisibility(multi ? View.VISIBLE : View.GONE);
                check.setSelected(mConfig.getPathList().contains(path));
            }
            return convertView;
        }
    }
}
