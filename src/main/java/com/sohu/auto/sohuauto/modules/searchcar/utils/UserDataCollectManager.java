/*
 * Lazily created singleton that registers the device with the upload network layer and forwards
 * user actions to it. init stores the collection UID from a successful reply in a static field,
 * which getCollectionUID reads and reports as "" until it is set. The remaining methods each send
 * one request through UploadUserDataNetwork with an EmptyCallback.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import com.sohu.auto.sohuauto.modules.searchcar.base.BaseJsonEntity;
import com.sohu.auto.sohuauto.modules.searchcar.network.EmptyCallback;
import com.sohu.auto.sohuauto.modules.searchcar.network.UploadUserDataNetwork;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserDataCollectManager {

    /**
     * volatile so that the unlocked check in getInstance never sees a half-built instance.
     */
    private volatile static UserDataCollectManager instance;
    private static String collectionUID;

    public static UserDataCollectManager getInstance() {
        // Skips the lock once the instance exists.
        if (instance == null) {
            synchronized (UserDataCollectManager.class) {
                // Checked again under the lock so that two racing threads cannot both create an
                // instance.
                if (instance == null) {
                    instance = new UserDataCollectManager();
                }
            }
        }
        return instance;
    }

    public void init(String leanCloudId, final Callback callback) {
        UploadUserDataNetwork.getInstance().initDeviceInfo("android", leanCloudId, new Callback<BaseJsonEntity<String>>() {
            @Override
            public void success(BaseJsonEntity<String> data, Response response) {
                if (data != null) {
                    // A null status would throw when unboxed for the == 0 test. Only status 0 with
                    // a non-empty result replaces the stored UID; otherwise the old value stays.
                    if (data.status != null) {
                        if (data.status == 0) {
                            if (!StringUtils.isEmpty(data.result)) {
                                collectionUID = data.result;
                            }
                        }
                    }
                }

                // The caller gets success(null, null) whenever the request succeeds, whatever its
                // status, and failure(null) on any error, without the RetrofitError.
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

    public String getCollectionUID() {
        if (collectionUID == null) {
            return "";
        }
        return collectionUID;
    }

    /**
     * @param gender     性别
     * @param phone      手机号
     * @param saaId      SAA ID
     * @param passportId Passport ID
     */
    public void updateUserInfo(String gender, String phone, String saaId, String passportId) {
        UploadUserDataNetwork.getInstance().updateUserInfo(gender, phone, saaId, passportId, new EmptyCallback());
    }

    /**
     * @param modelId 车型ID
     */
    public void addCollectionModel(String modelId) {
        UploadUserDataNetwork.getInstance().addCollectionModel(modelId, new EmptyCallback());
    }

    /**
     * @param modelId
     */
    public void deleteCollectionModel(String modelId) {
        UploadUserDataNetwork.getInstance().deleteCollectionModel(modelId, new EmptyCallback());
    }


    /**
     * @param cityId 地区ID（城市ID）
     */
    public void addLocation(String cityId) {
        UploadUserDataNetwork.getInstance().addLocation(cityId, new EmptyCallback());
    }

    /**
     * 询价
     *
     * @param modelId
     * @param trimId
     * @param userName
     * @param userMobile
     * @param cityCode
     * @param dealerId
     */
    public void askPrice(String modelId, String trimId, String userName, String userMobile, String cityCode, String dealerId) {
        UploadUserDataNetwork.getInstance().askPrice(modelId, trimId, userName, userMobile, cityCode, dealerId, new EmptyCallback());
    }

    public void askPriceMultipleDealer(String modelId, String trimId, String userName, String userMobile, String cityCode, List<String> dealerIdList) {
        // Joins the ids with '#': ["a", "b", "c"] gives "a#b#c", and an empty list gives "". The
        // joined string is sent as the dealer id of a single askPrice request.
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        for (String dealerId : dealerIdList) {
            if (!first) {
                sb.append("#");
                sb.append(dealerId);
            } else {
                sb.append(dealerId);
            }
            first = false;
        }
        UploadUserDataNetwork.getInstance().askPrice(modelId, trimId, userName, userMobile, cityCode, sb.toString(), new EmptyCallback());
    }
}
