/*
 * Declares the home feed contract. The presenter loads, refreshes and pages feeds and also loads
 * columns, city-specific banners and the message count. The view has a separate callback for each
 * result and error.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.news.Banner;
import com.sohu.auto.sohuauto.entities.news.Feed;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

public interface HomeContract {
    interface Presenter extends BasePresenter {
        void loadNews();

        void refreshNews();

        void loadMoreNews();

        void loadColumns();

        /**
         * The city is passed both as a boxed Integer code and as a name.
         */
        void loadBanners(Integer cityCode, String cityName);

        /**
         * Updates the city code separately from loadBanners.
         */
        void updateCityCode(Integer cityCode);

        void getMessageCount();
    }

    interface View extends BaseView<Presenter> {
        void setMessageCount(int count);

        void setDefaultAccountPic();

        void setAvatar(String sUrl);

        void showNews(List<Feed> feeds);

        void refreshNews(List<Feed> feeds);

        void loadMoreNews(List<Feed> feeds);

        void noMoreNews();

        void startLoading();

        void loadNewsError(String errorDesc);

        void updateColumns(List<NewsColumn> columns);

        void showBanners(List<Banner> banners);
    }
}
