/*
 * Declares a paged video list: the presenter offers an initial load, a refresh and a load-more,
 * and the view has a matching List<News> callback for each, plus a tips message, an error message
 * and an end-of-list signal.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

/**
 *  视频Contract
 *
 */

public interface VideoContract {
    interface IView extends BaseView<IPresenter> {
        void showVideos(List<News> videos);

        void refreshVideos(List<News> videos);

        void loadMoreVideos(List<News> videos);

        void showTips(String tips);

        void showVideosError(String tips);

        void noMoreVideos();
    }

    interface IPresenter extends BasePresenter {
        void loadVideos();

        void refreshVideos();

        void loadMoreVideos();
    }
}
