/*
 * Links an article screen's view and presenter in a model-view-presenter split: the presenter
 * declares loading of the article body, header image, favourite status and share content, and the
 * view declares a show, success or fail callback for each outcome. The view also supplies
 * bindToLifecycle, an RxJava Transformer the presenter can compose onto its Observables to tie
 * them to the screen. Favourite handling comes in two steps: loadFavoriteStatus pairs with
 * showFavoriteStatus, and collectNews pairs with the four collect and cancel-collect callbacks.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import rx.Observable;

/**
 * 文章Contract
 * <p>
 * [Contract]
 */

public interface NewsContract {
    interface View extends BaseView<Presenter> {
        /**
         * 显示正文内容
         * @param content 内容
         */
        void showNews(String content);

        /**
         * 显示标题大图
         * @param url 图片Url
         */
        void showHeaderImage(String url);

        /**
         * 加载正文出错
         */
        void loadNewsFail();

        /**
         * 加载标题大图出错
         */
        void loadHeaderImgFail();

        /**
         * 显示分享面板
         *
         * @param shareContent 分享内容
         */
        void showShareView(ShareContent shareContent);

        /**
         * 显示收藏状态
         *
         * @param isCollect true:已经收藏；false:没有收藏
         */
        void showFavoriteStatus(boolean isCollect);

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

        /**
         * ActivityLifecycleProvider
         */
        <T> Observable.Transformer<T, T> bindToLifecycle();
    }

    /**
     * startFromNotification takes a boxed Long, so the type lets a null id through and
     * implementations must handle it.
     */
    interface Presenter extends BasePresenter {
        /**
         * 加载文章内容
         */
        void loadNews();

        /**
         * 加载标题大图
         */
        void loadHeaderImage();

        News getNews();

        NewsDetailInfo getNewsDetailInfo();

        /**
         * 分享
         */
        void shareNews();

        /**
         * 加载收藏状态
         */
        void loadFavoriteStatus();

        /**
         * 收藏/取消收藏
         */
        void collectNews();


        /**
         * 通过通知进入时调用
         */
        void startFromNotification(Long id);
    }
}
