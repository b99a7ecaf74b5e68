/*
 * Declares the Retrofit endpoints of the QUAN_BACKEND service for the unread message counter, one
 * user's profile and the user's own topics. Each returns an Observable of the full Response.
 * Unlike AccountAPI, these calls send the token in an access-token header.
 */
package com.sohu.auto.me.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.me.entity.QuanInfo;
import com.sohu.auto.me.entity.myDynamic.DynamicResponse;
import com.sohu.auto.me.entity.myDynamic.MessageCount;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class TopicAPI
{
	public static Api getInstance()
	{
		return ServiceFactory.createService(DebugConfig.QUAN_BACKEND, Api.class);
	}

	public interface Api
	{

		@GET("users/messages/counter")
		Observable<Response<MessageCount>> getMessageCount(@Header("access-token") String accessToken);


		/**
		 * The user id fills the {userId} path segment, so the request goes to users/ followed by
		 * that number.
		 */
		@GET("users/{userId}")
		Observable<Response<QuanInfo>> getUserInfo(
			@Path("userId") int userId,
			@Header("access-token") String accessToken);

		/**
		 * The timeId argument is sent as the topicId query parameter, with isTime4MS passed beside
		 * it as a boolean flag.
		 */
		@GET("users/topics")
		Observable<Response<DynamicResponse>> getMyDynamic(
				@Header("access-token")
				String accessToken,
				@Query("topicId")
				String timeId,
				@Query("isTime4MS")
				boolean isTime4MS);

	}
}
