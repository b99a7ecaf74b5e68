/*
 * Links the account settings screen's view and presenter: the presenter declares taking a camera
 * image, checking and saving User edits and uploading an avatar as a file name plus an okhttp3
 * RequestBody. The view declares toggling its save control, receiving the camera File and showing
 * the new avatar URL.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.io.File;

import okhttp3.RequestBody;

/**
 * 个人设置Contract
 * <p>
 */

public interface SettingAccountContract {
    interface IView extends BaseView<IPresenter> {
        void modifySaveVisibleState(boolean visible);
        void onImageFromCameraCallback(File file);
        void updateUserInfoSuccess();
        void updateCircleImage(String iconUrlAfterModify);
    }

    interface IPresenter extends BasePresenter {
        void getImageFromCamera();
        User getUser();
        void isModify(User user);
        void updateUserInfo(User user);
        void updateAvatar(final String fileName, final RequestBody requestBody);
    }
}
