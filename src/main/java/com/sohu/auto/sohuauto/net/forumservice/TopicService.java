/*
 * Declares the forum topic and user endpoints: recommended topics, plus the signed-in user's
 * message count, profile and own topics. The user calls carry the login token in an access-token
 * header. Only the recommendations call uses the ForumResponse envelope; the others map straight
 * to their entity types.
 */
package com.sohu.auto.sohuauto.net.forumservice;

import com.sohu.auto.sohuauto.entities.forum.ForumResponse;
import com.sohu.auto.sohuauto.entities.forum.QuanInfo;
import com.sohu.auto.sohuauto.entities.forum.Recommendation;
import com.sohu.auto.sohuauto.entities.myDynamic.DynamicResponse;
import com.sohu.auto.sohuauto.entities.myDynamic.MessageCount;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 车圈话题及用户相关的网络请求
 */
public class TopicService {
    /**
     * Under Retrofit's URL rules, paths starting with a slash resolve from the host root. Because
     * this base URL is the host root, they give the same result as a relative path.
     */
    public interface Api {
        /**
         * 话题推荐
         */
        @GET("topics/recommendations")
        Observable<Response<ForumResponse<Recommendation>>> getRecommendations(
                @Query("refreshTime") Long requestTime,
                @Query("topicId") String topicId,
                @Query("section") Integer section);

        /**
         * 获取车圈登录用户的消息数目
         */
        @GET("/users/messages/counter")
        Observable<Response<MessageCount>> getMessageCount(@Header("access-token")
                                                           String token);

        /**
         * 获取车圈的登录用户基本信息
         */
        @GET("/users/{userId}")
        Observable<Response<QuanInfo>> getUserInfo(@Path("userId") int userId,
                                                   @Header("access-token")
                                                   String token);


        /**
         * Sends previousTopicId as the topicId query. When it is null, Retrofit leaves that
         * parameter out.
         */
        @GET("/users/topics")
        Observable<Response<DynamicResponse>> getMyDynamic(@Header("access-token") String token,
                                                           @Query("topicId") String previousTopicId,
                                                           @Query("isTime4MS") boolean isTime4MS);
    }

    public static Api getInstance() {
        return ServiceFactory.createService("http://forum.example/", Api.class);
    }

}
