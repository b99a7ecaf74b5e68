/*
 * Declares the news content operations: the home feed and video lists with id-based paging,
 * recommended videos, banners, news columns and their articles, picture atlases, and single news
 * items and details. Feed and video callbacks return the first and last ids of a batch alongside
 * the items. Single news items and details can be loaded with a callback or as an rx Observable.
 */
package com.sohu.auto.sohuauto.repository.idataresource;

import com.sohu.auto.sohuauto.entities.news.AtlasImage;
import com.sohu.auto.sohuauto.entities.news.Banner;
import com.sohu.auto.sohuauto.entities.news.Feed;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;

import java.util.List;

import rx.Observable;

public interface NewsDataSource {

    void getHomeFeeds(GetNewsCallback callback);

    /**
     * lastId is taken as the lower paging bound, matching the lastNewsId a GetNewsCallback
     * reports.
     */
    void loadMoreFeeds(Long lastId, GetNewsCallback callback);

    /**
     * firstId is the other paging bound, matching the firstNewsId a GetNewsCallback reports.
     */
    void refreshFeeds(Long firstId, GetNewsCallback callback);


    void getVideos(GetVideosCallback callback);

    void loadMoreVideos(Long lastVideoId, GetVideosCallback callback);

    void refreshVideos(Long firstVideoId, GetVideosCallback callback);

    /**
     * id names the item whose recommendations are wanted.
     */
    void getRecommendVideos(Long id, GetRecommendVideosCallback callback);


    /**
     * type and city select which banners are returned.
     */
    void getBanners(Integer type, String city, GetBannersCallback callback);


    void loadNewsColumnsDetail(Integer newsColumnId, GetColumnsDetailCallback callback);

    void getNewsColumns(GetColumnsCallback callback);

    void getNewsByColumnId(Integer newsColumnId, GetColumnsNewsCallback callback);

    void loadMoreNewsByColumnId(Integer columnId, Long id, GetColumnsNewsCallback callback);


    void getAtlas(Long newsId, GetAtlasCallback callback);

    void loadNewsById(Long id, LoadNewsCallback callback);

    /**
     * Observable form of the callback overload above, for callers composing rx chains.
     */
    Observable<News> loadNewsById(final Long id);

    void loadNewsDetail(long id, GetNewsDetailCallback getNewsDetailCallback);

    /**
     * Takes a primitive long, so unlike loadNewsById a null id cannot be passed.
     */
    Observable<NewsDetailInfo> loadNewsDetail(long id);

    interface GetNewsCallback {

        /**
         * The first and last ids are reported apart from the feed list, so callers can keep paging
         * bounds without inspecting Feed entries.
         */
        void onLoadNewsSuccess(Long firstNewsId, Long lastNewsId, List<Feed> feeds);

        void onLoadNewsFail(Throwable throwable);

    }

    interface GetVideosCallback {
        void onSuccess(Long firstVideoId, Long lastVideoId, List<News> videos);
        void onFailure(Throwable throwable);
    }

    interface GetRecommendVideosCallback {
        void onSuccess(List<News> videos);
        void onFail(Throwable throwable);
    }

    interface GetBannersCallback {
        void onLoadBannersSuccess(List<Banner> banners);

        void onLoadBannersFail(Throwable throwable);
    }

    interface GetColumnsDetailCallback {
        void onLoadColumnsDetailSuccess(NewsColumn newsColumn);

        void onLoadColumnsDetailFail(Throwable throwable);
    }

    interface GetNewsDetailCallback {
        void onGetNewsDetailSuccess(NewsDetailInfo newsDetail);

        void onGetNewsDetailFail(Throwable throwable);
    }

    interface GetColumnsCallback {
        void onLoadColumnsSuccess(List<NewsColumn> newsColumns);

        void onLoadColumnsFail(Throwable throwable);
    }

    interface GetColumnsNewsCallback {
        /**
         * Only a last id is returned, which loadMoreNewsByColumnId takes as its id argument; there
         * is no refresh counterpart for columns.
         */
        void onLoadColumnsNewsSuccess(Long lastId, List<News> news);

        void onLoadColumnsNewsFail(Throwable throwable);


    }

    interface GetAtlasCallback {
        void onLoadAtlasSuccess(List<AtlasImage> atlasImages);

        void onLoadAtlasFail(Throwable throwable);
    }

    interface LoadNewsCallback {
        void onSuccess(News newsDetail);
        void onFail(Throwable throwable);
    }

}
