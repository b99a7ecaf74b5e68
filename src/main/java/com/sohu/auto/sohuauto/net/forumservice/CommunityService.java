/*
 * Builds the Retrofit client for the forum community endpoints. Its one call fetches the hot
 * communities list inside a ForumResponse envelope.
 */
package com.sohu.auto.sohuauto.net.forumservice;

import com.sohu.auto.sohuauto.entities.forum.Community;
import com.sohu.auto.sohuauto.entities.forum.ForumResponse;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

/**
 * 车圈社区相关的网络请求
 */
public class CommunityService {
    public interface Api {
        @GET("communities/hots")
        Observable<Response<ForumResponse<List<Community>>>> getHots();
    }

    /**
     * The base URL ends in autoapp/, so the relative path communities/hots resolves beneath it.
     */
    public static Api getInstance() {
        return ServiceFactory.createService("http://forum.example/autoapp/", CommunityService.Api.class);
    }

}
