/*
 * Declares two view/presenter pairs for favourites, one listing News and one listing
 * CollectionVideoModel. Both views share the same load, failure, blank-state and row-deletion
 * callbacks.
 */
package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.news.entity.news.CollectionVideoModel;
import com.sohu.auto.news.entity.news.News;

import java.util.List;

/**
 * Favourite news/videos list Contract
 */
public interface CollectionNVContract {

    interface IView extends BaseView<IPresenter> {
        void loadAllNews(List<News> allNews);

        void getNewsFail(String message);

        void setBlankViewGroupStatus(boolean status);

        void deleteItem(int position);
    }

    interface IPresenter extends BasePresenter {
        /**
         * Takes a list position, the same kind of index the View's deleteItem receives, so both
         * must refer to the same list.
         */
        void deleteItem(int position);

        /**
         * Chooses which kind of favourites to list
         */
        void setNewsType(int newsType);
    }

    interface VideoView extends BaseView<VideoPresenter> {
        void loadAllNews(List<CollectionVideoModel> videoModels);

        void getNewsFail(String message);

        void setBlankViewGroupStatus(boolean status);

        void deleteItem(int position);
    }

    interface VideoPresenter extends BasePresenter {
        void deleteItem(int position);
    }
}
