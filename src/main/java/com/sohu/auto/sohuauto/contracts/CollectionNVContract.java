/*
 * Declares the saved news/video list contract. The view shows the items, failures and empty state,
 * and the presenter deletes items and is told which type of news to handle.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

public interface CollectionNVContract {

    interface IView extends BaseView<IPresenter> {

        void loadAllNews(List<News> allNews);

        void getNewsFail(String message);

        void setBlankViewGroupStatus(boolean status);

        void deleteItem(int position);
    }

    interface IPresenter extends BasePresenter {

        void deleteItem(int position);

        /**
         * The news type is an int value set on the presenter.
         */
        void setNewsType(int newsType);
    }
}
