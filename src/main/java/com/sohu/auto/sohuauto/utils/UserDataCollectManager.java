/*
 * Forwards user-behaviour events (profile changes, saved models, city, price inquiries) to
 * UploadUserDataNetwork through one shared instance, ignoring each reply through EmptyCallback.
 * init registers the device and stores the returned collection id in a static field that
 * getCollectionUID exposes, as an empty string until a registration succeeds.
 */
package com.sohu.auto.sohuauto.utils;

import com.sohu.auto.sohuauto.entities.BaseJsonEntity;
import com.sohu.auto.sohuauto.network.EmptyCallback;
import com.sohu.auto.sohuauto.network.UploadUserDataNetwork;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserDataCollectManager {

    private static UserDataCollectManager instance;

    /**
     * Creates the instance on the first call while holding the class lock; every later call
     * returns that same object.
     */
    public static UserDataCollectManager getInstance() {
        synchronized (UserDataCollectManager.class) {
            if (instance == null) {
                synchronized (UserDataCollectManager.class) {
                    instance = new UserDataCollectManager();
                }
            }
        }
        return instance;
    }

    /**
     * The caller's callback is told only success or failure, with null arguments; success is
     * reported even when the reply has a non-zero status or an empty result and no id was stored.
     */
    public void init(String leanCloudID, final Callback callback) {
        UploadUserDataNetwork.getInstance().initDeviceInfo("android", leanCloudID, new Callback<BaseJsonEntity<String>>() {
            @Override
            public void success(BaseJsonEntity<String> stringBaseJsonEntity, Response response) {
                if (stringBaseJsonEntity != null && stringBaseJsonEntity.status != null
                        && stringBaseJsonEntity.status == 0 && !StringUtils.isEmpty(stringBaseJsonEntity.result)) {
                    // Stored only for status 0 with a non-empty result, so a later init that gets
                    // a bad reply keeps the earlier id.
                    collectionUID = stringBaseJsonEntity.result;
                }
                if (callback != null) {
                    callback.success(null, null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    callback.failure(null);
                }
            }
        });
    }

    private static String collectionUID;

    public String getCollectionUID() {
        return collectionUID == null ? "" : collectionUID;
    }

    public void updateUserInfo(String sex, String mobile, String saaId, String passportId) {
        UploadUserDataNetwork.getInstance().updateUserInfo(sex, mobile, saaId, passportId, new EmptyCallback<>());
    }

    public void addCollectionModel(String modelId) {
        UploadUserDataNetwork.getInstance().addCollectionModel(modelId, new EmptyCallback<>());
    }

    public void deleteCollectionModel(String modelId) {
        UploadUserDataNetwork.getInstance().deleteCollectionModel(modelId, new EmptyCallback<>());
    }

    public void addLocation(String cityID) {
        UploadUserDataNetwork.getInstance().addLocation(cityID, new EmptyCallback<>());
    }

    public void askPrice(String modelId, String trimId, String userName, String userMobile, String cityId, String selectIdS) {
        UploadUserDataNetwork.getInstance().askPrice(modelId, trimId, userName, userMobile, cityId, selectIdS, new EmptyCallback<>());
    }

    /**
     * Joins the ids with '#' between them and sends them through the same askPrice request, e.g.
     * ["12","34","56"] becomes "12#34#56" and an empty list becomes an empty string.
     */
    public void askPriceMultipleDealer(String modelId, String trimId, String userName, String userMobile, String cityId, List<String> selectIds) {
        StringBuilder selectIdSBuilder = new StringBuilder();
        boolean isFirst = true;
        for (String selectId : selectIds) {
            if (!isFirst) {
                selectIdSBuilder.append("#").append(selectId);
            } else {
                selectIdSBuilder.append(selectId);
            }
            isFirst = false;
        }
        UploadUserDataNetwork.getInstance().askPrice(modelId, trimId, userName, userMobile, cityId, selectIdSBuilder.toString(), new EmptyCallback<>());
    }
}
