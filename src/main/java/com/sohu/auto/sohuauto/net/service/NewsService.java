/*
 * Declares the news API: article info and detail, banners, columns, the home feed, favorites,
 * column news, picture sets, the detail template and videos. List pages carry first_id and last_id
 * cursors. Passing last_id back loads more items, and passing first_id refreshes to the newest
 * ones, as the feed calls show. Each NewsService builds its own Api on construction, and the two
 * nested response classes hold the paged results.
 */
package com.sohu.auto.sohuauto.net.service;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.news.AtlasImage;
import com.sohu.auto.sohuauto.entities.news.Banner;
import com.sohu.auto.sohuauto.entities.news.Feed;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.entities.news.NewsDetailTemplate;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 新闻网络请求
 */
public class NewsService {


    public NewsService() {
    }


    private Api newsApi = ServiceFactory.createService("https://app.example", Api.class);

    public Api getNewsApi() {
        return newsApi;
    }

    /**
     * Cursor page for the home feed. firstId is the value to pass to refreshFeeds, and lastId is
     * the value to pass to loadMoreFeeds.
     */
    public class FeedResponse {

        @SerializedName("first_id")
        public Long firstId;
        @SerializedName("last_id")
        public Long lastId;
        public List<Feed> feeds;
    }


    /**
     * The alternate name lets this class read column news under news_list and video lists under
     * video_list. That is why getVideos reuses it.
     */
    public class ColumnNewsResponse {

        @SerializedName("first_id")
        public Long firstId;
        @SerializedName("last_id")
        public Long lastId;

        @SerializedName(value = "news_list", alternate = {"video_list", })
        public List<News> newsList;
    }

    /**
     * Favorite state is read with HEAD, so getNewsCollectionStatus has no body and its answer lies
     * in the response status. Collecting posts a map of Long values as JSON. In getVideos either
     * cursor may be null, because Retrofit drops null query values.
     */
    public interface Api {
        /**
         * The id becomes a Long path segment; a null id is rejected by Retrofit before any request
         * is made.
         */
        @GET("news/{news_id}/info")
        Observable<Response<News>> getNewsById(@Path("news_id") Long newsId);

        //获取新闻详情信息
        @GET("news/{news_id}/detail")
        Observable<Response<NewsDetailInfo>> getNewsDetailInfoById(@Path("news_id") Long newsId);


        //获取底部广告
        @GET("news/banners")
        Observable<Response<List<Banner>>> getBanners(@Query("citycode") Integer cityCode, @Query("channel") String channel);

        //获取新闻分栏
        @GET("news/columns")
        Observable<Response<List<NewsColumn>>> getNewsColumns();

        //获取首页feeds
        @GET("news/index")
        Observable<Response<FeedResponse>> getAppHomeFeeds();

        //加载更多feeds
        @GET("news/index")
        Observable<Response<FeedResponse>> loadMoreFeeds(@Query("last_id") Long last_id);

        //更新feeds的最新数据
        @GET("news/index")
        Observable<Response<FeedResponse>> refreshFeeds(@Query("first_id") Long first_id);

    /**
     * 收藏相关
     */
        //收藏相关
        @Headers("Content-type:application/json")
        @POST("news/favorite")
        Observable<Response<Void>> collectNews(@Body Map<String, Long> param);

        //请求新闻收藏状态
        @HEAD("news/favorite/{news_id}")
        Observable<Response<Void>> getNewsCollectionStatus(@Path("news_id") Long newsId);


        //删除收藏的新闻
        @DELETE("news/favorite/{news_id}")
        Observable<Response<Void>> cancelCollectNews(@Path("news_id") Long newsId);

        //获取收藏新闻的列表
        @GET("news/favorite")
        Observable<Response<List<News>>> getCollectionNews(@Query("type") Integer type);

    /**
     * 栏目相关
     */
        //获取栏目 带背景图片的
        @GET("news/column/{column_id}")
        Observable<Response<NewsColumn>> getColumnsById(@Path("column_id") Integer column_id);

        //获取栏目的列表的最新数据
        @GET("news/column/{column_id}/news")
        Observable<Response<ColumnNewsResponse>> getColumnNews(@Path("column_id") Integer column_id);

        //获取栏目更多数据
        @GET("news/column/{column_id}/news")
        Observable<Response<ColumnNewsResponse>> loadMoreColumnNews(@Path("column_id") Integer column_id, @Query("last_id") Long last_id);

        //获取新闻图集Id
        @GET("news/pics/{news_id}")
        Observable<Response<List<AtlasImage>>> getAtlasByNewsId(@Path("news_id") Long news_id);

        /**
         * Fetches the shared page template for news details and takes no id, unlike the
         * per-article detail calls above.
         */
        @GET("news/template")
        Observable<Response<NewsDetailTemplate>> getNewsDetailTemplate();

        //获取视频列表
        @GET("news/videos")
        Observable<Response<ColumnNewsResponse>> getVideos(@Query("first_id") Long first_id, @Query("last_id") Long last_id);

        /**
         * 获取相关视频
         */
        @GET("/news/recommend/{news_id}")
        Observable<Response<List<News>>> getRecommendVideos(@Path("news_id") Long newsId);

    }


}
