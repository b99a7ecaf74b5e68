/*
 * Declares the news-column screen contract. The presenter loads, refreshes and pages a column's
 * news plus the column details, and the view receives each of these results through its own
 * callback.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

public interface ColumnContract {
    interface Presenter extends BasePresenter{
        void loadColumnNews();

        void loadMoreNews();

        void refreshColumnNews();

        void loadColumnDetail();
    }

    interface View extends BaseView<Presenter> {

        void loadError(String message);

        /**
         * Refresh, first load and paging each have their own view callback, and noMoreNews is the
         * separate signal for the end of the list.
         */
        void refreshColumnNews(List<News> subscribedNews);

        void showMoreNews(List<News> news);

        void noMoreNews();

        void showColumnNews(List<News> columnNewsList);

        void showColumnDetail(NewsColumn column);
    }
}
