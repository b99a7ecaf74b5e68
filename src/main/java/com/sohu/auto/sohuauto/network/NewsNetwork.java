/*
 * Lazily caches one Retrofit service for the news endpoints on the mobile API host. Paging is
 * path-based: each list call puts its cursor and page size into the URL rather than the query
 * string. Most calls return a NewsResponse wrapper; getTopEvents returns a bare list.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.news.entitys.ClassifyNewsResultJson;
import com.sohu.auto.sohuauto.modules.news.entitys.DiagramResultJson;
import com.sohu.auto.sohuauto.modules.news.entitys.NewsResponse;
import com.sohu.auto.sohuauto.modules.news.entitys.NewsResult;
import com.sohu.auto.sohuauto.modules.news.entitys.TopEvent;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public class NewsNetwork extends BaseNetwork {

    private static NewsService instance;

    public static synchronized NewsService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(NewsService.class, "http://mobileapi.example/",
                    new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface NewsService {

        /**
         * sign 1 and time 0 give /api/cmsnews/list_1_0.json.
         */
        @GET("/api/cmsnews/list_{sign}_{time}.json")
        void getNews(@Path("sign") Long sign, @Path("time") Long time,
                     Callback<NewsResponse<NewsResult>> callback);

        /**
         * The type, cursor and size fill the path with no .json suffix: type a, lastEnd 100 and
         * pageSize 20 give list_a_100_20.
         */
        @GET("/api/columnnews/list_{type}_{lastEnd}_{pageSize}")
        void getClassifyNews(@Path("type") String type, @Path("lastEnd") Long lastEnd,
                             @Path("pageSize") int pageSize,
                             Callback<NewsResponse<ClassifyNewsResultJson>> callback);

        /**
         * Takes no parameters and returns a bare list, not a NewsResponse wrapper.
         */
        @GET("/api/cmsnews/top")
        void getTopEvents(Callback<List<TopEvent>> callback);

        /**
         * lastId is a primitive long, so unlike lastEnd above it always has a value.
         */
        @GET("/api/columnnews/picgroup/list_{lastId}_{pageSize}")
        void getDiagramList(@Path("lastId") long lastId,
                            @Path("pageSize") int pageSize,
                            Callback<NewsResponse<DiagramResultJson>> callback);

    }
}
