/*
 * Runs the account settings screen, working from the user stored in Session. It turns Save on or
 * off by comparing the edited user with the stored one field by field. It sends profile and avatar
 * changes through the ModifyUserInfoRepository taken from the repository list. It also prepares a
 * temporary file for a camera photo and hands that file to the view.
 */
package com.sohu.auto.sohuauto.presenters;

import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.sohu.auto.sohuauto.contracts.SettingAccountContract;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.repository.BaseRepository;
import com.sohu.auto.sohuauto.repository.ModifyUserInfoRepository;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SettingAccountPresenter implements SettingAccountContract.IPresenter {

    /**
     * Replaced on every getImageFromCamera call; only the newest file is kept.
     */
    private File sdcardTempFile;

    private ModifyUserInfoRepository modifyUserInfoRepository;

    public SettingAccountPresenter(@NonNull SettingAccountContract.IView view,
                                   List<BaseRepository> baseRepositories) {
        this.mView = view;
        mView.setPresenter(this);

        // The last ModifyUserInfoRepository in the list is kept, and both update methods need one
        // to have been found.
        for (BaseRepository repository : baseRepositories) {
            if (repository instanceof ModifyUserInfoRepository) {
                modifyUserInfoRepository = (ModifyUserInfoRepository) repository;
            }
        }
    }

    @Override
    public void start() {
    }

    private SettingAccountContract.IView mView;

    @Override
    public User getUser() {
        return Session.getInstance().getUser();
    }

    @Override
    public void updateAvatar(String authToken, RequestBody builder) {
        // On success the view shows the returned avatar URL; on failure the view gets no callback.
        modifyUserInfoRepository.modifyUserAvatar(authToken, builder, new ModifyUserInfoRepository.UpdateAvatarCallback() {
            @Override
            public void onUpdateSuccess(String url) {
                mView.updateCircleImage(url);
            }
            @Override
            public void onUpdateFail(String message) {
            }
        });
    }

    @Override
    public void updateUserInfo(User userInfo) {
        // Each User field is sent under its own key, for example nickName as "nickname" and
        // figureUrl as "figure_url".
        Map<String, Object> userInfoMap = new HashMap<>();
        userInfoMap.put("gender", userInfo.gender);
        userInfoMap.put("birthday", userInfo.birthday);
        userInfoMap.put("location", userInfo.location);
        userInfoMap.put("nickname", userInfo.nickName);
        userInfoMap.put("figure_url", userInfo.figureUrl);
        userInfoMap.put("mobile", userInfo.mobile);
        // The token is read from Session at call time, so a HelperToken must already be set there.
        String authToken = Session.getInstance().getHelperToken().getAuthToken();
        modifyUserInfoRepository.modifyUserInfo(authToken, userInfoMap, new ModifyUserInfoRepository.UpdateUserInfo() {
            @Override
            public void onUpdateSuccess() {
                mView.updateUserInfoSuccess();
            }

            @Override
            public void onUpdateFail(String message) {
                {
                }
            }
        });

    }

    @Override
    public void getImageFromCamera() {
        // The file goes in the external storage root and is named from the thread's time, for
        // example tmp_pic_1234.jpg.
        sdcardTempFile = new File(Environment.getExternalStorageDirectory().getPath(),
                "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg");

        // If the file is new, its parent directories are created; if a file with that name exists,
        // it is deleted so the camera writes a fresh one.
        if (!sdcardTempFile.exists()) {
            File filePath = sdcardTempFile.getParentFile();
            filePath.mkdirs();
        } else {
            sdcardTempFile.delete();
        }
        mView.onImageFromCameraCallback(sdcardTempFile);
    }

    @Override
    public void isModify(User newUser) {
        User oldUser = Session.getInstance().getUser();
        // The first field that differs turns Save on, and the rest are skipped; Save is off only
        // when all six fields match.
        if (!isEquals(newUser.nickName, oldUser.nickName)) {
            mView.modifySaveVisibleState(true);
        } else if (!isEquals(newUser.birthday, oldUser.birthday)) {
            mView.modifySaveVisibleState(true);
        } else if (!isEquals(newUser.location, oldUser.location)) {
            mView.modifySaveVisibleState(true);
        } else if (!isEquals(newUser.gender + "", oldUser.gender + "")) {
            mView.modifySaveVisibleState(true);
        } else if (!isEquals(newUser.figureUrl, oldUser.figureUrl)) {
            mView.modifySaveVisibleState(true);
        } else if (!isEquals(newUser.mobile, oldUser.mobile)) {
            mView.modifySaveVisibleState(true);
        } else {
            mView.modifySaveVisibleState(false);
        }
    }

    /**
     * null and "" count as equal, so isEquals(null, "") returns true and clearing an unset field
     * is not a change.
     */
    private boolean isEquals(String a, String b) {
        a = (a == null ? "" : a);
        b = (b == null ? "" : b);
        return a.equals(b);
    }
}
