/*
 * Lazily caches one Retrofit service for the catalog host that pages through the pictures of one
 * group.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.entities.GroupPicInfo;
import com.sohu.auto.sohuauto.modules.news.entitys.NewsResponse;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public class GroupPicNetwork extends BaseNetwork {
    private static GroupPicService instance;

    public static synchronized GroupPicService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(GroupPicService.class, "http://catalog.example",
                    new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface GroupPicService {

        /**
         * All three values fill the path: group 12, start 0 and count 20 request
         * /restful/pic/list/group_12/0/20.json.
         */
        @GET("/restful/pic/list/group_{groupId}/{startIndex}/{count}.json")
        void getPics(@Path("groupId") Long groupId, @Path("startIndex") Long startPic,
                     @Path("count") int count,
                     Callback<NewsResponse<List<GroupPicInfo>>> callback);
    }
}
