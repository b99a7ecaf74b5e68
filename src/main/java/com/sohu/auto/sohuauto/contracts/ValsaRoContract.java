/*
 * Declares the view and presenter halves of a video article screen. The presenter loads the
 * article, its favourite status and a list of recommended News items, builds share content and
 * collects or un-collects the video. The view receives each result through its show methods and
 * the collect and cancel-collect success and fail callbacks. initValsaRoPlayer hands the view a
 * width and height in int, and bindToLifecycle gives the presenter an RxJava Transformer for its
 * Observables.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

import rx.Observable;

/**
 * 搜狐视频Contract
 * <p>
 */

public interface ValsaRoContract {
    interface View extends BaseView<Presenter> {
        void initValsaRoPlayer(int width, int height);

        void loadNewsError();

        /**
         * 显示收藏状态
         *
         * @param isCollect true:已经收藏；false:没有收藏
         */
        void showFavoriteStatus(boolean isCollect);

        /**
         * ActivityLifecycleProvider
         */

        <T> Observable.Transformer<T, T> bindToLifecycle();

        /**
         * 显示分享面板
         *
         * @param content 分享内容
         */
        void showShareView(ShareContent content);

        /**
         * 显示视频正文
         * @param content 视频正文
         */
        void showNews(String content);

        /**
         * 显示视频封面图
         * @param deployImage 封面图url
         */
        void showVideoCover(String deployImage);

        /**
         * 显示推荐视频
         * @param recommendVideos 推荐视频集合
         */
        void showRecommendVideos(List<News> recommendVideos);

        /**
         * 收藏成功
         */
        void collectSuccess();

        /**
         * 收藏失败
         */
        void collectFail();

        /**
         * 取消收藏成功
         */
        void cancelCollectSuccess();

        /**
         * 取消收藏失败
         */
        void cancelCollectFail();
    }

    interface Presenter extends BasePresenter {
        void loadNews();

        /**
         * Entry point for launches from a notification; newsId is a boxed Long, so null passes the
         * type check, and the name differs from startFromNotification in NewsContract.
         */
        void startByNotification(Long newsId);

        News getNews();

        NewsDetailInfo getNewsDetailInfo();

        /**
         * 加载收藏状态
         */
        void loadFavoriteStatus();

        /**
         * 视频分享
         */
        void shareVideo();

        /**
         * 收藏/取消收藏 视频
         */
        void collectVideo();

        /**
         * 获取推荐视频集合
         */
        void loadRecommendVideos();

    }

}
