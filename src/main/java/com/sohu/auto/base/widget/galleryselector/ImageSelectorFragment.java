/*
 * Shows the image grid and folder picker and forwards user actions to the presenter. setPresenter
 * must run before onResume, because onResume calls start without a null check. onInitView sizes
 * the cells to a third of the screen width and builds an empty adapter; the presenter later fills
 * it through showImages and creates the folder dialog through initFolderSelectorDialog. In avatar
 * mode a tapped image is returned to the calling activity under IMAGE_SELECT_KEY and the activity
 * finishes; otherwise the toolbar shows the count out of nine.
 */
package com.sohu.auto.base.widget.galleryselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.base.R;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectorFragment extends BaseFragment implements
    ImageSelectorContract.View, ImageSelectorAdapter.OnSelectedImageListener {

  public static final String IMAGE_SELECT_KEY = "img_path";

  private static final String ARG_IS_AVATAR = "isAvatar";

  RelativeLayout rlFolderName;
  RelativeLayout rlProgressBar;
  TextView tvFolderName;
  RecyclerView rvImageGrid;
  SHAutoActionbar toolBar;

  private ImageSelectorContract.Presenter mPresenter;

  private FolderSelectorDialog folderSelectorDialog;
  private ImageSelectorAdapter mAdapter;
  private int picWidth;
  private boolean isSelectAvatar = false;
  /**
   * Sets no arguments, so isSelectAvatar keeps its default of false.
   */
  public static ImageSelectorFragment newInstance() {
    return new ImageSelectorFragment();
  }

  public static ImageSelectorFragment newInstance(boolean isSelectAvatar) {
    ImageSelectorFragment fragment = new ImageSelectorFragment();
    Bundle args = new Bundle();
    args.putBoolean(ARG_IS_AVATAR, isSelectAvatar);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments() != null){
      isSelectAvatar = getArguments().getBoolean(ARG_IS_AVATAR);
    }
  }

  @Override public void onResume() {
    super.onResume();
    mPresenter.start();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_image_selector;
  }

  @Override protected void onInitView() {
    rvImageGrid = (RecyclerView) findViewById(R.id.rv_image_list);
    tvFolderName = (TextView) findViewById(R.id.tv_folder_name);
    rlProgressBar = (RelativeLayout) findViewById(R.id.rl_progress_bar);
    toolBar = (SHAutoActionbar) findViewById(R.id.toolbar);
    rlFolderName = (RelativeLayout) findViewById(R.id.rl_folder_name);
    rlFolderName.setOnClickListener(v -> {
      selectFolder();
    });
    // Avatar mode blanks the right toolbar text, since a tap on an image completes that mode by
    // itself.
    if(isSelectAvatar){
      toolBar.setRightTx(getString(R.string.empty_string));
    }else {
      toolBar.setRightTx(getString(R.string.image_selector_fragment_text_init_complete));
    }
    toolBar.setListener(event -> {
      switch (event) {
        case RIGHT_TEXT_CLICK:
          complete();
          break;
      }
    });
    DisplayMetrics outMetrics = new DisplayMetrics();
    getHoldingActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    // Three columns fill the width, e.g. 1080 px wide gives 360 px square cells.
    picWidth = outMetrics.widthPixels / 3;
    // Starts with an empty list, so the grid is blank until the presenter calls showImages.
    mAdapter = new ImageSelectorAdapter(getHoldingActivity(), "", new ArrayList<String>());
    mAdapter.setPicWidth(picWidth);
    mAdapter.setSelectAvatar(isSelectAvatar);
    mAdapter.setOnSelectedImageListener(this);
    rvImageGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
    rvImageGrid.setAdapter(mAdapter);
  }

  /**
   * Writes each selected path to the log; it neither returns a result nor closes the activity.
   */
  public void complete() {
    if (mAdapter != null) {
      for (String path : mAdapter.getSelectedImage()) {
        LogUtils.i("ImageSelectorFragment", path);
      }
    }
  }

  /**
   * Until the presenter's first scan delivers, the dialog is null and tapping the folder bar does
   * nothing.
   */
  public void selectFolder() {
    if (folderSelectorDialog != null) {
      folderSelectorDialog.show(getFragmentManager(), "");
    }
  }

  @Override public void showImages(String imgDir, List<String> imagePaths) {
    mAdapter.setImgDir(imgDir);
    mAdapter.setImgPaths(imagePaths);
  }

  @Override public void setSelectedFolderName(String name) {
    tvFolderName.setText(name);
  }

  @Override public void initFolderSelectorDialog(List<ImageFolder> imageFolders,
      String selectedFolderName) {
    // Each call builds a fresh dialog holding the presenter's folder list, with "All" first.
    folderSelectorDialog = FolderSelectorDialog.newInstance(imageFolders);
    folderSelectorDialog.setSelectedFolder(selectedFolderName);
    // On a pick, the presenter reloads the grid for that folder and the dialog closes.
    folderSelectorDialog.setOnFolderSelectorListener(imageFolder -> {
      mPresenter.loadImagesFromFolder(imageFolder);
      folderSelectorDialog.dismiss();
    });
  }

  @Override public void showNoExternalStore() {
    Toast.makeText(getContext(), "没有外部存储", Toast.LENGTH_SHORT).show();
  }

  @Override public void showProgressBar() {
    rlProgressBar.setVisibility(View.VISIBLE);
  }

  @Override public void hideProgressBar() {
    rlProgressBar.setVisibility(View.GONE);
  }

  @Override public void setPresenter(ImageSelectorContract.Presenter presenter) {
    mPresenter = presenter;
  }

  /**
   * E.g. count 3 gives "(3/9)  完成"; this replaces the initial completion text.
   */
  @Override public void setCount(int count) {
    toolBar.setRightTx("(" + count + "/9)  完成");
  }

  /**
   * Used only in avatar mode: the single path goes back as RESULT_OK and the activity finishes.
   */
  @Override public void selectImage(String imgPath) {
    Intent intent = new Intent();
    intent.putExtra(IMAGE_SELECT_KEY, imgPath);
    getHoldingActivity().setResult(Activity.RESULT_OK, intent);
    getHoldingActivity().finish();
  }
}
