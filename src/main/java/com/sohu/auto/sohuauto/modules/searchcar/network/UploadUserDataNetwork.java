/*
 * Declares the user-data upload requests: device registration, user profile, location, adding and
 * deleting a collected model, and price enquiries. Each is a form-encoded POST whose arguments
 * travel as named fields in the request body, with the reply parsed as BaseJsonEntity of String.
 * getInstance builds one shared service over HTTPS on first use, synchronized so only one is
 * created.
 */
package com.sohu.auto.sohuauto.modules.searchcar.network;

import com.sohu.auto.sohuauto.modules.searchcar.base.BaseJsonEntity;
import com.sohu.auto.sohuauto.modules.searchcar.base.BaseNetwork;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Extending BaseNetwork lets getInstance name BaseErrorHandler without its outer class.
 */
public class UploadUserDataNetwork extends BaseNetwork
{
	/**
	 * Shared service, created on the first getInstance call and reused after that.
	 */
	private static UploadUserDataService instance;

	public interface UploadUserDataService
	{
		@FormUrlEncoded
		@POST("/collection/user/init")
		public void initDeviceInfo(@Field("deviceType") String deviceType, @Field("installationId") String installationId, Callback<BaseJsonEntity<String>> callback);

		@FormUrlEncoded
		@POST("/collection/user/update")
		public void updateUserInfo(@Field("gender") String gender, @Field("mobile") String mobile, @Field("saaId") String saaId, @Field("passportId") String passportId, Callback<BaseJsonEntity<String>> callback);

		@FormUrlEncoded
		@POST("/collection/location/add")
		public void addLocation(@Field("cityCode") String cityCode, Callback<BaseJsonEntity<String>> callback);

		@FormUrlEncoded
		@POST("/collection/model/add")
		public void addCollectionModel(@Field("modelId") String modelId, Callback<BaseJsonEntity<String>> callback);

		@FormUrlEncoded
		@POST("/collection/model/del")
		public void deleteCollectionModel(@Field("modelId") String modelId, Callback<BaseJsonEntity<String>> callback);

		/**
		 * Sends model, trim, contact name and mobile, city and dealer as six form fields in one
		 * POST.
		 */
		@FormUrlEncoded
		@POST("/collection/model/askprice/add")
		public void askPrice(@Field("modelId") String modelId, @Field("trimId") String trimId, @Field("name") String name, @Field("mobile") String mobile, @Field("cityCode") String cityCode, @Field("dealerId") String dealerId, Callback<BaseJsonEntity<String>> callback);
	}

	public static synchronized UploadUserDataService getInstance()
	{
		if (instance == null)
		{
			instance = NetworkUtil.getService(UploadUserDataService.class, "https://catalog.example/", new BaseErrorHandler());
		}
		return instance;
	}
}
