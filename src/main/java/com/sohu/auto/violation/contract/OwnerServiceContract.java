/*
 * Declares a feed screen pair: the presenter offers refresh and loadMoreFeeds, and the view
 * receives HomeFeedModel lists for a refresh, a loaded page or a first fetch, plus calls for no
 * more feeds and for a failure with its Throwable.
 */
package com.sohu.auto.violation.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.news.entity.home.HomeFeedModel;

import java.util.List;

public interface OwnerServiceContract {

    interface IOwenerServiceView extends BaseView<IOwnerServicePresenter> {

        void refreshFeeds(List<HomeFeedModel> feeds);

        void loadMoreSuccess(List<HomeFeedModel> feeds);

        void getFeedSuccess(List<HomeFeedModel> feeds);

        void noMoreFeeds();

        void getFeedFailed(Throwable error);
    }

    interface IOwnerServicePresenter extends BasePresenter {
        void refresh();

        void loadMoreFeeds();
    }
}
