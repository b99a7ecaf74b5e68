/*
 * Declares the home page tab contracts, one pair for feed tabs with banners, menus and topics and
 * one for the picture tab. Both views page feeds through show, refresh, load-more and no-more
 * callbacks and expose an Rx transformer for their lifecycle.
 */
package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.base.widget.UpIconBottomTextGridView;
import com.sohu.auto.news.entity.home.BannerModel;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.entity.home.HomePicTabModel;

import java.util.List;

import rx.Observable;

/**
 * Contract of the home page tabs
 */
public interface HomeContact {

    /**
     * Recommended/original/video/category tabs: showFeeds fills the home page, refreshFeeds inserts at the top, loadMoreNews appends, noMoreFeeds ends paging
     */
    interface RecommendView extends BaseView<RecommendPresenter> {
        void showBanners(List<BannerModel> banners);

        void showFeeds(List<HomeFeedModel> feeds);

        void refreshFeeds(List<HomeFeedModel> feeds);

        void loadMoreNews(List<HomeFeedModel> feeds);

        void noMoreFeeds();

        void loadFeedsError(String error);

        void startLoading();

        void showMenus(List<UpIconBottomTextGridView.HomeMenuModel> menus);

        void hideMenus();

        void showHomeTopic(List<HomeFeedModel> topics);

        /**
         * A raw Observable.Transformer for presenters to compose into their Rx chains; because it
         * is raw, that compose call is unchecked.
         */
        Observable.Transformer bindToLifecycle();
    }

    interface RecommendPresenter extends BasePresenter {
        void loadFeeds();

        void refreshFeeds();

        void loadMoreFeeds();

        /**
         * platform and channel are boxed, so either may be passed as null.
         */
        void loadBanners(Integer platform, String channel);

        void loadMenus();

        void loadHomeTopics();
    }

    /**
     * Picture tab
     */
    interface PicTabView extends BaseView<PicTabPresenter> {
        void showFeeds(List<HomePicTabModel> feeds);

        void refreshFeeds(List<HomePicTabModel> feeds);

        void loadMoreNews(List<HomePicTabModel> feeds);

        void noMoreFeeds();

        void loadFeedsError(String error);

        void startLoading();

        Observable.Transformer bindToLifecycle();
    }

    interface PicTabPresenter extends BasePresenter {
        /**
         * Only the first load takes a category id; loadMoreFeeds and refreshFeeds take none, so
         * they rely on whatever category the presenter holds.
         */
        void loadFeeds(int categoryId);

        void loadMoreFeeds();

        void refreshFeeds();
    }
}
