/*
 * Supplies news content from the server through a NewsService.Api the caller supplies: home and
 * column feeds, columns, banners, image atlases, videos, single articles and article details. Two
 * styles coexist. The Observable-returning loadNewsDetail and loadNewsById unwrap the Retrofit
 * Response and leave subscription to the caller. Every callback method instead composes the
 * request with TransformUtils.defaultNetConfig using the stored activity and subscribes a
 * ResponseSubscriber that forwards success or failure. Paged calls return boundary ids that the
 * caller keeps and passes back for the next request.
 */
package com.sohu.auto.sohuauto.repository.remote;

import com.sohu.auto.sohuauto.entities.news.AtlasImage;
import com.sohu.auto.sohuauto.entities.news.Banner;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.service.NewsService;
import com.sohu.auto.sohuauto.repository.idataresource.NewsDataSource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.utils.TransformUtils;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class NewsRemoteDataResource implements NewsDataSource {

    /**
     * Both fields are fixed at construction and shared by all requests from this instance.
     */
    private NewsService.Api mNewsApi;
    private BaseActivity mBaseActivity;

    private NewsRemoteDataResource(BaseActivity baseActivity, NewsService.Api api) {
        mNewsApi = api;
        mBaseActivity = baseActivity;
    }

    /**
     * Returns a new object on each call; no instance is cached.
     */
    public static NewsRemoteDataResource getInstance(BaseActivity activity, NewsService.Api api) {
        return new NewsRemoteDataResource(activity, api);
    }

    @Override
    public Observable<NewsDetailInfo> loadNewsDetail(long newsId) {
        // No request is made here: the Observable is returned unsubscribed and without
        // defaultNetConfig, so threading and error handling fall to the caller. Response.body() is
        // null for an unsuccessful HTTP status, and that null is what the mapped Observable emits.
        return mNewsApi.getNewsDetailInfoById(newsId).map(new Func1<Response<NewsDetailInfo>, NewsDetailInfo>(){
            @Override
            public NewsDetailInfo call(Response<NewsDetailInfo> newsDetailInfoResponse) {
                return newsDetailInfoResponse.body();
            }
        });
    }



    @Override
    public Observable<News> loadNewsById(Long newsId) {
        // Same unwrapping as loadNewsDetail: the caller subscribes, and a non-success status
        // yields a null News.
        return mNewsApi.getNewsById(newsId).map(new Func1<Response<News>, News>() {
            @Override
            public News call(Response<News> newsResponse) {
                return newsResponse.body();
            }
        });
    }

    @Override
    public void getHomeFeeds(final GetNewsCallback callback) {
        // Starts the feed; the firstId and lastId it reports are the cursors that refreshFeeds and
        // loadMoreFeeds take.
        mNewsApi.getAppHomeFeeds()
                .compose(TransformUtils.<NewsService.FeedResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsService.FeedResponse>() {
                    @Override
                    public void onSuccess(NewsService.FeedResponse returned) {
                        // The fields of the feed response are spread into three arguments, so
                        // FeedResponse itself never reaches the callback.
                        callback.onLoadNewsSuccess(returned.firstId, returned.lastId, returned.feeds);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadNewsFail(e);
                    }
                });
    }


    @Override
    public void refreshFeeds(Long firstId, final GetNewsCallback callback) {
        // Sends the firstId from an earlier feed response; the callback gets new boundary ids
        // along with the feeds, and the caller keeps them for later calls.
        mNewsApi.refreshFeeds(firstId).compose(
                TransformUtils.<NewsService.FeedResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsService.FeedResponse>() {
                    @Override
                    public void onSuccess(NewsService.FeedResponse data) {
                        callback.onLoadNewsSuccess(data.firstId, data.lastId, data.feeds);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadNewsFail(e);
                    }
                });
    }

    @Override
    public void loadMoreFeeds(Long lastId, final GetNewsCallback callback) {
        // Pages by lastId: if the previous page reported lastId 900, this sends loadMoreFeeds(900)
        // and the callback receives whatever ids come back with the next batch.
        mNewsApi
                .loadMoreFeeds(lastId)
                .compose(TransformUtils.<NewsService.FeedResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsService.FeedResponse>() {
                    @Override
                    public void onSuccess(NewsService.FeedResponse data) {
                        callback.onLoadNewsSuccess(data.firstId, data.lastId, data.feeds);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadNewsFail(e);
                    }
                });
    }

    @Override
    public void getNewsColumns(final GetColumnsCallback callback) {
        // Takes no parameters; the column list goes to the callback unchanged.
        mNewsApi.getNewsColumns()
                .compose(TransformUtils.<List<NewsColumn>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<NewsColumn>>() {
                    @Override
                    public void onSuccess(List<NewsColumn> returned) {
                        callback.onLoadColumnsSuccess(returned);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadColumnsFail(e);
                    }
                });
    }

    @Override
    public void getBanners(Integer cityCode, String channel, final GetBannersCallback callback) {
        // cityCode and channel are forwarded as given, and the banner list is passed through
        // unchanged.
        mNewsApi.getBanners(cityCode, channel)
                .compose(TransformUtils.<List<Banner>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<Banner>>() {
                    @Override
                    public void onSuccess(List<Banner> returned) {
                        callback.onLoadBannersSuccess(returned);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadBannersFail(e);
                    }
                });
    }

    @Override
    public void loadNewsColumnsDetail(Integer columnId, final GetColumnsDetailCallback callback) {
        // Loads a single column by id and hands it to the callback.
        mNewsApi.getColumnsById(columnId)
                .compose(TransformUtils.<NewsColumn>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsColumn>() {
                    @Override
                    public void onSuccess(NewsColumn newsColumn) {
                        callback.onLoadColumnsDetailSuccess(newsColumn);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadColumnsDetailFail(e);
                    }
                });
    }

    @Override
    public void getNewsByColumnId(Integer columnId, final GetColumnsNewsCallback callback) {
        // Only lastId from the response is forwarded, which is the cursor that
        // loadMoreNewsByColumnId takes.
        mNewsApi.getColumnNews(columnId)
                .compose(TransformUtils.<NewsService.ColumnNewsResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsService.ColumnNewsResponse>() {
                    @Override
                    public void onSuccess(NewsService.ColumnNewsResponse data) {
                        callback.onLoadColumnsNewsSuccess(data.lastId, data.newsList);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadColumnsNewsFail(e);
                    }
                });
    }

    @Override
    public void loadMoreNewsByColumnId(Integer columnId, Long lastId, final GetColumnsNewsCallback callback) {
        // Needs the same columnId together with the lastId from the previous column response.
        mNewsApi.loadMoreColumnNews(columnId, lastId)
                .compose(TransformUtils.<NewsService.ColumnNewsResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsService.ColumnNewsResponse>() {
                    @Override
                    public void onSuccess(NewsService.ColumnNewsResponse data) {
                        callback.onLoadColumnsNewsSuccess(data.lastId, data.newsList);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadColumnsNewsFail(e);
                    }
                });
    }

    @Override
    public void getAtlas(Long newsId, final GetAtlasCallback callback) {
        // The list of atlas images for the given news id is passed through as returned.
        mNewsApi.getAtlasByNewsId(newsId)
                .compose(TransformUtils.<List<AtlasImage>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<AtlasImage>>() {
                    @Override
                    public void onSuccess(List<AtlasImage> data) {
                        callback.onLoadAtlasSuccess(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadAtlasFail(e);
                    }
                });
    }

    @Override
    public void getVideos(final GetVideosCallback callback) {
        // The first video page passes null for both parameters; loadMoreVideos differs only by
        // sending a lastId as the second one.
        mNewsApi.getVideos(null, null).compose(TransformUtils.<NewsService.ColumnNewsResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsService.ColumnNewsResponse>() {
                    @Override
                    public void onSuccess(NewsService.ColumnNewsResponse data) {
                        // The ids and the list are handed over separately so the caller can keep
                        // both ids for paging.
                        Long firstId = data.firstId;
                        Long lastId = data.lastId;
                        List<News> videoList = data.newsList;
                        callback.onSuccess(firstId, lastId, videoList);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onFailure(e);
                    }
                });
    }

    @Override
    public void refreshVideos(Long firstId, final GetVideosCallback callback) {

    }


    @Override
    public void loadMoreVideos(Long lastId, final GetVideosCallback callback) {
        // For example, after a page reported lastId 500, this requests getVideos(null, 500); the
        // inner lastId inside onSuccess shadows the parameter and holds the new cursor from the
        // response.
        mNewsApi.getVideos(null, lastId).compose(TransformUtils.<NewsService.ColumnNewsResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsService.ColumnNewsResponse>() {
                    @Override
                    public void onSuccess(NewsService.ColumnNewsResponse data) {
                        Long firstId = data.firstId;
                        Long lastId = data.lastId;
                        List<News> videoList = data.newsList;
                        callback.onSuccess(firstId, lastId, videoList);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onFailure(e);
                    }
                });
    }

    @Override
    public void loadNewsById(Long newsId, final LoadNewsCallback callback) {
        // Unlike the Observable overload, this goes through defaultNetConfig and subscribes at
        // once, so the News arrives already unwrapped.
        mNewsApi.getNewsById(newsId).
                compose(TransformUtils.<News>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<News>() {
                    @Override
                    public void onSuccess(News news) {
                        callback.onSuccess(news);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onFail(e);
                    }
                });


    }

    @Override
    public void getRecommendVideos(Long newsId, final GetRecommendVideosCallback callback) {
       // The given newsId is sent and the returned list is forwarded unchanged.
       mNewsApi.getRecommendVideos(newsId).compose(TransformUtils.<List<News>>defaultNetConfig(mBaseActivity))
               .subscribe(new ResponseSubscriber<List<News>>() {
                   @Override
                   public void onSuccess(List<News> data) {
                       callback.onSuccess(data);
                   }

                   @Override
                   public void onFailure(Throwable e) {
                       callback.onFail(e);
                   }
               });
    }

    @Override
    public void loadNewsDetail(long newsId, final GetNewsDetailCallback callback) {
        // Callback counterpart of loadNewsDetail(long): the request is subscribed immediately and
        // the detail or the error goes to the callback.
        mNewsApi.getNewsDetailInfoById(newsId).compose(
                TransformUtils.<NewsDetailInfo>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsDetailInfo>() {
                    @Override
                    public void onSuccess(NewsDetailInfo data) {
                        callback.onGetNewsDetailSuccess(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onGetNewsDetailFail(e);
                    }
                });
    }
}
