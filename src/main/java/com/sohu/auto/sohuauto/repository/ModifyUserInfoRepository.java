/*
 * Sends an avatar upload and profile changes to the account API, and reports each outcome through
 * a small callback interface. Both methods follow one pattern. The request runs on RxJava's IO
 * scheduler and the response is observed on the Android main thread. The ResponseSubscriber's
 * success or failure hook then becomes the matching callback call, so callers can update views
 * directly from it.
 */
package com.sohu.auto.sohuauto.repository;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.service.AccountService;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyUserInfoRepository extends BaseRepository{

    public ModifyUserInfoRepository(BaseActivity activity) {
        super(activity);
    }
    /**
     * Receives the avatar upload result; on success the value handed over is the figure_url string
     * read from the server's JSON reply.
     */
    public interface UpdateAvatarCallback {
        void onUpdateSuccess(String newAvatar);

        void onUpdateFail(String errorMsg);
    }

    public interface UpdateUserInfo {
        void onUpdateSuccess();

        void onUpdateFail(String errorMsg);
    }

    public void modifyUserAvatar(String accessToken, RequestBody requestBody,final ModifyUserInfoRepository.UpdateAvatarCallback callback){
        AccountService.getApi().uploadAvatar(accessToken,requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only the figure_url field of the response reaches the caller; the rest
                        // of the JSON object is dropped here.
                        callback.onUpdateSuccess(jsonObject.getString("figure_url"));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Throwable.getMessage can return null, so onUpdateFail may receive a null
                        // message; modifyUserInfo has the same case.
                        callback.onUpdateFail(e.getMessage());
                    }
                });
    }


    public void modifyUserInfo(String accessToken, Map<String,Object> userParams,final ModifyUserInfoRepository.UpdateUserInfo callback){
        AccountService.getApi().changeUserInfo(accessToken,userParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onUpdateSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onUpdateFail(e.getMessage());
                    }
                });
    }
}
