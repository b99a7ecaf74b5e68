package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.news.entity.home.HomeFeedModel;

/**
 * Contract of a headline item in the home list
 */
public interface FeedMBlogContract {

    interface IView extends BaseView<IPresenter> {
        void updateZan(int position, HomeFeedModel feed);

        void updateComment(int position, HomeFeedModel feed);

        void failZan();

        void toLogin();

        /**
         * The current headline has been deleted
         */
        void delete();
    }

    interface IPresenter extends BasePresenter {
        void zan(int position, HomeFeedModel feedModel);

        /**
         * Remembers the opened headline; later HeadLineEvents act on it
         */
        void setCurrentPosition(int position, HomeFeedModel feedModel);
    }
}
