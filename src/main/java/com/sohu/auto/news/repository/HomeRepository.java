/*
 * Implements HomeDataSource by turning each call into one NewsAPI request: it picks the NewsApi or
 * PicApi service, applies TransformUtils.defaultNetConfig bound to the stored activity, and
 * subscribes a ResponseSubscriber whose onSuccess and onFailure forward to the caller's callback.
 * The activity given to getInstance is the only state and is shared by every request the instance
 * makes. Most methods forward the payload untouched; both picture-feed methods instead check the
 * PicResponse code and result before choosing the success or failure path. No request is cached or
 * retried here, and nothing is returned to the caller.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.news.entity.MenuResponse;
import com.sohu.auto.news.entity.PicResponse;
import com.sohu.auto.news.entity.TopicDetailModel;
import com.sohu.auto.news.entity.home.BannerModel;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.entity.home.HomeRecommendModel;
import com.sohu.auto.news.entity.news.NewsDetailInfo;
import com.sohu.auto.news.entity.news.VideoDetailModel;
import com.sohu.auto.news.net.NewsAPI;

import java.util.List;

public class HomeRepository implements HomeDataSource {
    /**
     * Passed to every defaultNetConfig call, so all requests from one instance are tied to this
     * activity.
     */
    private BaseActivity mBaseActivity;

    private HomeRepository(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    /**
     * Not a singleton despite the name: each call builds a new repository holding the given
     * activity.
     */
    public static HomeRepository getInstance(BaseActivity baseActivity) {
        return new HomeRepository(baseActivity);
    }

    /**
     * cursor, pullDirection and page go to the API unchanged. The whole HomeRecommendModel is handed to the
     * callback without inspection or filtering.
     */
    @Override
    public void getRecommendFeeds(String cursor, String pullDirection, int page, final GetRecommendFeedsCallback getHomeFeedsCallback) {
        // The chain is built and subscribed in one statement, so the request starts as soon as
        // this method runs and results arrive only through the callback.
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getRecommendFeeds(cursor, pullDirection, page)
                .compose(TransformUtils.<HomeRecommendModel>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<HomeRecommendModel>() {
                    @Override
                    public void onSuccess(HomeRecommendModel feedModels) {
                        getHomeFeedsCallback.onLoadFeedsSuccess(feedModels);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getHomeFeedsCallback.onLoadFeedsFail(e);
                    }
                });
    }

    /**
     * Builds the request from sinceId and maxId, either of which may be null, and hands the
     * List<HomeFeedModel> to onLoadFeedsSuccess without filtering.
     */
    @Override
    public void getOriginalFeeds(Long sinceId, Long maxId, final GetFeedsCallback getFeedsCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getOriginalFeeds(sinceId, maxId)
                .compose(TransformUtils.<List<HomeFeedModel>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<HomeFeedModel>>() {
                    @Override
                    public void onSuccess(List<HomeFeedModel> feedModels) {
                        getFeedsCallback.onLoadFeedsSuccess(feedModels);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getFeedsCallback.onLoadFeedsFail(e);
                    }
                });
    }

    /**
     * Same flow and callback type as getOriginalFeeds, but the request goes to the video feed
     * endpoint.
     */
    @Override
    public void getVideos(Long sinceId, Long maxId, final GetFeedsCallback getFeedsCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getVideoFeeds(sinceId, maxId)
                .compose(TransformUtils.<List<HomeFeedModel>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<HomeFeedModel>>() {
                    @Override
                    public void onSuccess(List<HomeFeedModel> feedModels) {
                        getFeedsCallback.onLoadFeedsSuccess(feedModels);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getFeedsCallback.onLoadFeedsFail(e);
                    }
                });
    }

    /**
     * categoryId selects the feed, and sinceId and maxId page it exactly as in getOriginalFeeds.
     */
    @Override
    public void getCategoryFeeds(int categoryId, Long sinceId, Long maxId, final GetFeedsCallback getFeedsCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getCategoryFeeds(categoryId, sinceId, maxId)
                .compose(TransformUtils.<List<HomeFeedModel>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<HomeFeedModel>>() {
                    @Override
                    public void onSuccess(List<HomeFeedModel> feedModels) {
                        getFeedsCallback.onLoadFeedsSuccess(feedModels);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getFeedsCallback.onLoadFeedsFail(e);
                    }
                });
    }

    /**
     * Requests pictures after lastGroupId from PicApi and unwraps the PicResponse, so the callback
     * receives only its result list.
     */
    @Override
    public void getPicCarFeeds(long lastGroupId, final GetPicFeedCallback getFeedsCallback) {
        NewsAPI.getInstance(NewsAPI.PicApi.class)
                .getPics(lastGroupId)
                .compose(TransformUtils.<PicResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<PicResponse>() {
                    @Override
                    public void onSuccess(PicResponse picResponse) {
                        // Success needs both a code of 0 and a non-null result. For example, code
                        // 0 with a result list goes to success; code 0 with a null result, or any
                        // non-zero code even with a result, goes to the failure branch.
                        if (picResponse.getCode() == 0 && picResponse.getResult() != null) {
                            getFeedsCallback.onLoadPicFeedSuccess(picResponse.getResult());
                        } else {
                            // A response that arrived but was rejected has no exception to report,
                            // so null is passed as the Throwable.
                            getFeedsCallback.onLoadPicFeedFail(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getFeedsCallback.onLoadPicFeedFail(e);
                    }
                });
    }

    /**
     * This uses PicApi rather than NewsApi. start and categoryId pass through, and the last argument is
     * fixed at 10 for every call.
     */
    @Override
    public void getPicFeedsByCategory(int start, int categoryId, final GetPicFeedCallback getFeedsCallback) {
        NewsAPI.getInstance(NewsAPI.PicApi.class)
                .getPicsByCategoryId(start, categoryId, 10)
                .compose(TransformUtils.<PicResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<PicResponse>() {
                    @Override
                    public void onSuccess(PicResponse picResponse) {
                        // Same acceptance rule as getPicCarFeeds: only code 0 with a non-null
                        // result reaches success, and anything else fails with a null Throwable.
                        if (picResponse.getCode() == 0 && picResponse.getResult() != null) {
                            getFeedsCallback.onLoadPicFeedSuccess(picResponse.getResult());
                        } else {
                            getFeedsCallback.onLoadPicFeedFail(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getFeedsCallback.onLoadPicFeedFail(e);
                    }
                });
    }

    /**
     * Takes no parameters and passes the whole MenuResponse to the callback without inspecting it.
     */
    @Override
    public void getMenus(final GetMenusCallback getMenusCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getMenus()
                .compose(TransformUtils.<MenuResponse>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<MenuResponse>() {
                    @Override
                    public void onSuccess(MenuResponse menuResponse) {
                        getMenusCallback.onLoadMenusSuccess(menuResponse);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getMenusCallback.onLoadMenusFail(e);
                    }
                });
    }

    /**
     * The banner list is forwarded as received; an empty list still goes to onLoadBannersSuccess.
     */
    @Override
    public void getBanners(Integer platform, String channel, final GetBannersCallback getBannersCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getBanners(platform, channel)
                .compose(TransformUtils.<List<BannerModel>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<BannerModel>>() {
                    @Override
                    public void onSuccess(List<BannerModel> bannerModels) {
                        getBannersCallback.onLoadBannersSuccess(bannerModels);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getBannersCallback.onLoadBannersFail(e);
                    }
                });
    }

    /**
     * Topics come back as HomeFeedModel, so they share GetFeedsCallback with the other feeds. page
     * and count may be null.
     */
    @Override
    public void getHomeTopics(Integer page, Integer count, final GetFeedsCallback getFeedsCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getHomeTopics(page, count)
                .compose(TransformUtils.<List<HomeFeedModel>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<HomeFeedModel>>() {
                    @Override
                    public void onSuccess(List<HomeFeedModel> homeTopicModels) {
                        getFeedsCallback.onLoadFeedsSuccess(homeTopicModels);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getFeedsCallback.onLoadFeedsFail(e);
                    }
                });
    }

    /**
     * topicId is a string id here, unlike the numeric ids used by the other detail calls.
     */
    @Override
    public void getTopicDetail(String topicId, final GetTopicDetailCallback getTopicDetailCallback) {
        // The TopicDetailModel is passed through whole, and only request failures reach
        // onTopicFail.
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getTopicDetail(topicId)
                .compose(TransformUtils.<TopicDetailModel>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<TopicDetailModel>() {
                    @Override
                    public void onSuccess(TopicDetailModel detailModel) {
                        getTopicDetailCallback.onTopicSuccess(detailModel);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getTopicDetailCallback.onTopicFail(e);
                    }
                });
    }

    /**
     * Looks up a single news item by its numeric id and forwards the NewsDetailInfo unchanged.
     */
    @Override
    public void loadNewsDetail(long newsId, final GetNewsDetailCallback getNewsDetailCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getNewsDetailInfoById(newsId)
                .compose(TransformUtils.<NewsDetailInfo>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<NewsDetailInfo>() {
                    @Override
                    public void onSuccess(NewsDetailInfo newsDetailInfo) {
                        getNewsDetailCallback.onGetNewsDetailSuccess(newsDetailInfo);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getNewsDetailCallback.onGetNewsDetailFail(e);
                    }
                });
    }

    /**
     * Same shape as loadNewsDetail, but it fetches a VideoDetailModel by video id.
     */
    @Override
    public void loadVideoDetail(long videoId, final GetVideoDetailCallback getVideoDetailCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getVideoDetailById(videoId)
                .compose(TransformUtils.<VideoDetailModel>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<VideoDetailModel>() {
                    @Override
                    public void onSuccess(VideoDetailModel videoDetailModel) {
                        getVideoDetailCallback.onGetVideoDetailSuccess(videoDetailModel);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getVideoDetailCallback.onGetVideoDetailFail(e);
                    }
                });
    }
}
