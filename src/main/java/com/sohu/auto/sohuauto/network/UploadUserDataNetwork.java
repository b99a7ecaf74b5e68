/*
 * Lazily builds one shared service proxy whose methods each post form-encoded fields to a
 * collection endpoint and report the parsed `BaseJsonEntity<String>` to a `Callback` instead of
 * returning it. The endpoints cover adding and removing a favourite model, saving a city, asking a
 * price, and initialising or updating device and user data. Callers get the proxy through
 * `getInstance` and then call the interface methods on it.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.entities.BaseJsonEntity;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 上报用户数据相关的接口
 *
 */
public class UploadUserDataNetwork extends BaseNetwork{
	/**
	 * Null until the first `getInstance` call, then kept for the life of the process and shared by
	 * every caller.
	 */
	private static UploadUserDataService instance;

	/**
	 * The static synchronized modifier locks on the class, so two threads calling this at once
	 * cannot both see null and create two proxies.
	 */
	public synchronized static UploadUserDataService getInstance() {
		if(instance == null){
			// Runs only on the first call, so the error handler given here applies to every
			// request made through the proxy.
			instance = NetworkUtil.getService(UploadUserDataService.class, "https://app.example/", new BaseErrorHandler());
		}
		return instance;
	}

	public static interface UploadUserDataService {

		/**
		 * 收藏车款
		 */
		@FormUrlEncoded
		@POST("/collection/model/add")
		public void addCollectionModel(@Field(value = "modelId") String modelId,
				Callback<BaseJsonEntity<String>> callback);

		/**
		 * 取消收藏车款
		 */
		@FormUrlEncoded
		@POST("/collection/model/del")
		public void deleteCollectionModel(@Field(value = "modelId") String modelId,
				Callback<BaseJsonEntity<String>> callback);

		/**
		 * 收藏城市
		 */
		@FormUrlEncoded
		@POST("/collection/location/add")
		public void addLocation(@Field(value = "cityCode") String cityCode,
				Callback<BaseJsonEntity<String>> callback);

		/**
		 * 询最低价
		 */
		@FormUrlEncoded
		@POST("/collection/model/askprice/add")
		public void askPrice(@Field(value = "modelId") String modelId,
				@Field(value = "trimId") String trimId,
				@Field(value = "name") String name,
				@Field(value = "mobile") String mobile,
				@Field(value = "cityCode") String cityCode,
				@Field(value = "dealerId") String dealerId,
				Callback<BaseJsonEntity<String>> callback);

		/**
		 * 上传用户信息的用户信息 init
		 */
		@FormUrlEncoded
		@POST("/collection/user/init")
		public void initDeviceInfo(@Field(value = "deviceType") String deviceType,
				@Field(value = "installationId") String installationId,
				Callback<BaseJsonEntity<String>> callback);

		/**
		 * 上传用户信息的用户信息 update
		 */
		@FormUrlEncoded
		@POST("/collection/user/update")
		public void updateUserInfo(@Field(value = "gender") String gender,
				@Field(value = "mobile") String mobile,
				@Field(value = "saaId") String saaId,
				@Field(value = "passportId") String passportId,
				Callback<BaseJsonEntity<String>> callback);
	}
}
