/*
 * Declares the image-picker contract. The presenter loads images overall or from one ImageFolder,
 * and the view shows the paths, progress, a no-external-storage state and the folder selector.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.base.widget.galleryselector.ImageFolder;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

public interface ImageSelectorContract {
    interface Presenter extends BasePresenter {
        void loadImages();

        void loadImagesFromFolder(ImageFolder imageFolder);
    }

    interface View extends BaseView<Presenter> {
        void showNoExternalStore();

        void showImages(String folderName, List<String> imagePathList);

        void showProgressBar();

        void hideProgressBar();

        void setSelectedFolderName(String selectedFolderName);

        /**
         * Receives every folder plus the current folder name, so the dialog can mark the current
         * selection.
         */
        void initFolderSelectorDialog(List<ImageFolder> imageFolders, String currentFolder);
    }
}
