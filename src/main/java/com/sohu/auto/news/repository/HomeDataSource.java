/*
 * Declares the home-screen data contract: each request method takes its query values plus a
 * callback and reports back through that callback instead of returning a value. Each nested
 * callback pairs a success method, typed to its payload, with a fail method taking a Throwable.
 * GetFeedsCallback is shared by the original, video, category and topic list feeds, while the
 * picture, recommend, menu, banner and detail calls each have their own callback.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.news.entity.MenuResponse;
import com.sohu.auto.news.entity.TopicDetailModel;
import com.sohu.auto.news.entity.home.BannerModel;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.entity.home.HomePicTabModel;
import com.sohu.auto.news.entity.home.HomeRecommendModel;
import com.sohu.auto.news.entity.news.NewsDetailInfo;
import com.sohu.auto.news.entity.news.VideoDetailModel;

import java.util.List;

public interface HomeDataSource {

    /**
     * Unlike the other feed calls, paging here is by cursor and pull direction plus a page number,
     * and the result is one HomeRecommendModel rather than a list.
     */
    void getRecommendFeeds(String cursor, String pullDirection, int page, GetRecommendFeedsCallback getRecommendFeedsCallback);

    /**
     * sinceId and maxId are boxed, so either may be null and is passed on as is. The same pair is
     * used by getVideos and getCategoryFeeds.
     */
    void getOriginalFeeds(Long sinceId, Long maxId, GetFeedsCallback getFeedsCallback);

    void getVideos(Long sinceId, Long maxId, GetFeedsCallback getFeedsCallback);

    void getCategoryFeeds(int categoryId, Long sinceId, Long maxId, GetFeedsCallback getFeedsCallback);

    /**
     * Paging for picture feeds is by the last group id seen rather than by a since/max pair.
     */
    void getPicCarFeeds(long lastGroupId, GetPicFeedCallback getFeedsCallback);

    void getPicFeedsByCategory(int start, int categoryId, GetPicFeedCallback getFeedsCallback);

    void getMenus(GetMenusCallback getMenusCallback);

    /**
     * platform is boxed and is forwarded with channel as is, so a null reaches the API
     * layer.
     */
    void getBanners(Integer platform, String channel, GetBannersCallback getBannersCallback);

    void getHomeTopics(Integer page, Integer count, GetFeedsCallback getFeedsCallback);

    void getTopicDetail(String topicId, GetTopicDetailCallback getTopicDetailCallback);

    void loadNewsDetail(long newsId, GetNewsDetailCallback getNewsDetailCallback);

    void loadVideoDetail(long videoId, GetVideoDetailCallback getVideoDetailCallback);

    /**
     * Success receives the list exactly as the request delivered it; no emptiness check is made by
     * HomeRepository.
     */
    interface GetFeedsCallback {
        void onLoadFeedsSuccess(List<HomeFeedModel> feeds);

        void onLoadFeedsFail(Throwable e);
    }

    /**
     * HomeRepository may call onLoadPicFeedFail with null when the response code is not 0 or the
     * result is null, so implementers must accept a null Throwable.
     */
    interface GetPicFeedCallback {
        void onLoadPicFeedSuccess(List<HomePicTabModel> feeds);

        void onLoadPicFeedFail(Throwable e);
    }

    interface GetRecommendFeedsCallback {
        void onLoadFeedsSuccess(HomeRecommendModel feeds);

        void onLoadFeedsFail(Throwable e);
    }

    interface GetMenusCallback {
        void onLoadMenusSuccess(MenuResponse menuModels);

        void onLoadMenusFail(Throwable e);
    }

    interface GetBannersCallback {
        void onLoadBannersSuccess(List<BannerModel> bannerModels);

        void onLoadBannersFail(Throwable e);
    }

    interface GetTopicDetailCallback {
        void onTopicSuccess(TopicDetailModel detailModel);

        void onTopicFail(Throwable e);
    }

    interface GetNewsDetailCallback {
        void onGetNewsDetailSuccess(NewsDetailInfo newsDetailInfo);

        void onGetNewsDetailFail(Throwable e);
    }

    interface GetVideoDetailCallback {
        void onGetVideoDetailSuccess(VideoDetailModel videoDetailModel);

        void onGetVideoDetailFail(Throwable e);
    }

}
