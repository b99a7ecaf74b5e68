/*
 * Shows the device's images in a three-column grid for picking and acts as the View half of an
 * ImageSelectorContract presenter. setPresenter must be called before the fragment resumes,
 * because onResume calls mPresenter.start(). The presenter then drives the screen through
 * showImages, initFolderSelectorDialog, setSelectedFolderName, setCount and the progress-bar
 * calls. Picking a folder in the dialog hands it back to the presenter's loadImagesFromFolder. In
 * avatar mode the complete button is hidden, and selectImage returns one path to the holding
 * activity and closes it.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.ImageSelectorContract;
import com.sohu.auto.base.widget.galleryselector.ImageFolder;
import com.sohu.auto.sohuauto.ui.adapters.ImageSelectorAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.sohuauto.widgets.FolderSelectorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片界面
 */
public class ImageSelectorFragment extends BaseFragment implements ImageSelectorContract.View, ImageSelectorAdapter.OnSelectedImageListener {
    /**
     * 图片文件夹选择dialog
     */
    private FolderSelectorDialog folderSelectorDialog;
    /**
     * 图片列表适配器
     */
    private ImageSelectorAdapter mAdapter;
    /**
     * p层
     */
    private ImageSelectorContract.Presenter mPresenter;

    /**
     * 是否是选择头像
     */
    private boolean isSelectAvatar = false;
    /**
     * 是否选择头像 标识key
     */
    private static final String ARG_IS_AVATAR = "isAvatar";
    /**
     * 选择图片的路径 With key
     */
    public static final String IMAGE_SELECT_KEY = "img_path";
    /**
     * RecyclerView: 图片网格
     */
    @BindView(R.id.rv_image_list)
    RecyclerView rvImageGrid;
    /**
     * TextView: 文件夹名称
     */
    @BindView(R.id.tv_folder_name)
    TextView tvFolderName;
    /**
     * RelativeLayout: 进度条
     */
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;
    /**
     * TextView: 已选数量
     */
    @BindView(R.id.tv_select_count)
    TextView tvSelectedCount;
    /**
     * LinearLayout: 完成
     */
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    /**
     * 图片宽度
     */
    private int picWidth;

    /**
     * 构造函数
     *
     * @return 实例化该Fragment
     */
    public static ImageSelectorFragment newInstance() {
        // No arguments are set, so onCreate leaves isSelectAvatar at its default of false.
        return new ImageSelectorFragment();
    }

    /**
     * 构造函数
     *
     * @return 实例化该Fragment
     */
    public static ImageSelectorFragment newInstance(boolean isSelectAvatar) {
        ImageSelectorFragment ins = new ImageSelectorFragment();
        Bundle b = new Bundle();
        b.putBoolean(ARG_IS_AVATAR, isSelectAvatar);

        ins.setArguments(b);
        return ins;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean returns false when the key is absent, so a bundle without this key also
            // means normal multi-select mode.
            isSelectAvatar = getArguments().getBoolean(ARG_IS_AVATAR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, not only the first, and it throws if no presenter has been
        // set.
        mPresenter.start();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_image_selector;
    }

    @Override
    protected void onInitViews() {
        if (isSelectAvatar) {
            // Avatar mode picks a single image directly, so the multi-select confirm button is not
            // shown.
            llComplete.setVisibility(View.GONE);
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getHoldingActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Each cell is a third of the screen width, to match the grid's span of 3. For example,
        // 1080 px gives 360 px, and integer division turns 1081 into 360 as well.
        picWidth = outMetrics.widthPixels / 3;

        // The adapter starts with an empty directory and an empty list; showImages fills them once
        // the presenter has loaded a folder.
        mAdapter = new ImageSelectorAdapter(getHoldingActivity(), "", new ArrayList<String>());
        mAdapter.setPicWidth(picWidth);
        mAdapter.setSelectAvatar(isSelectAvatar);
        //设置照片选择监听
        mAdapter.setOnSelectedImageListener(this);


        GridLayoutManager layout = new GridLayoutManager(getContext(), 3);
        rvImageGrid.setLayoutManager(layout);
        rvImageGrid.setAdapter(mAdapter);


    }

    @OnClick(R.id.iv_back)
    public void back() {
        getHoldingActivity().finish();
    }

    /**
     * 如果是多选的话需要完成的点击事件
     */
    @OnClick(R.id.ll_complete)
    public void complete() {
        // mAdapter is null until onInitViews runs, so a click before that point does nothing.
        if (mAdapter != null) {
            List<String> imgs = mAdapter.getSelectedImage();
            for (String img : imgs) {
                // The selected paths are only written to the debug log here; nothing is passed
                // back to the activity.
                Debug.i("ImageSelectorFragment", img);
            }
        }
    }

    @OnClick(R.id.tv_folder_name)
    public void selectFolder() {
        // The dialog exists only after the presenter calls initFolderSelectorDialog, so taps
        // before that are ignored.
        if (folderSelectorDialog != null) {

            folderSelectorDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void showImages(String imgDir, List<String> imagePaths) {
        mAdapter.setImgDir(imgDir);
        mAdapter.setImgPaths(imagePaths);
    }

    @Override
    public void setSelectedFolderName(String folderName) {
        tvFolderName.setText(folderName);
    }

    @Override
    public void initFolderSelectorDialog(List<ImageFolder> imageFolders, String currFolderName) {
        // Each call builds a new dialog and replaces any earlier one, along with its selection and
        // listener.
        folderSelectorDialog = FolderSelectorDialog.newInstance(imageFolders);
        //设置已选文件夹
        folderSelectorDialog.setSelectedFolder(currFolderName);
        //设置文件夹选择监听
        folderSelectorDialog.setOnFolderSelectorListener(folder -> {
            // The presenter is asked to load the chosen folder before the dialog is dismissed.
            mPresenter.loadImagesFromFolder(folder);
            folderSelectorDialog.dismiss();
        });
    }

    @Override
    public void showNoExternalStore() {
        // The message tells the user that there is no external storage.
        Toast.makeText(getContext(), "没有外部存储", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        rlProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        rlProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ImageSelectorContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setCount(int count) {
        // Appending "" turns the count into text; passing a bare int to setText would be read as a
        // string resource id.
        tvSelectedCount.setText(count + "");
    }

    @Override
    public void selectImage(String img) {
        Intent intent = new Intent();
        // The caller reads the chosen path from the result Intent under IMAGE_SELECT_KEY.
        intent.putExtra(IMAGE_SELECT_KEY, img);

        // The result must be set before finish so the calling activity receives RESULT_OK with the
        // path.
        getHoldingActivity().setResult(Activity.RESULT_OK, intent);
        getHoldingActivity().finish();
    }

}
