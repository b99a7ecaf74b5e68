/*
 * Pairs the image selector's view and presenter: the presenter loads images and folders and drives
 * the view through these calls, and the view shows the grid, folder name, folder dialog, storage
 * notice and progress state.
 */
package com.sohu.auto.base.widget.galleryselector;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;

import java.util.List;

public interface ImageSelectorContract {

  interface View extends BaseView<Presenter> {

    void showImages(String imgDir, List<String> imagePaths);

    void setSelectedFolderName(String name);

    void initFolderSelectorDialog(List<ImageFolder> imageFolders, String selectedFolderName);

    void showNoExternalStore();

    void showProgressBar();

    void hideProgressBar();
  }

  interface Presenter extends BasePresenter {

    void loadImages();

    void loadImagesFromFolder(ImageFolder imageFolder);
  }
}
