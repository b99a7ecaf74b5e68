package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.news.entity.home.HomeFeedModel;

/**
 * 首页列表中的头条项 Contract
 */
public interface FeedMBlogContract {

    interface IView extends BaseView<IPresenter> {
        void updateZan(int position, HomeFeedModel feed);

        void updateComment(int position, HomeFeedModel feed);

        void failZan();

        void toLogin();

        /**
         * 当前头条已被删除
         */
        void delete();
    }

    interface IPresenter extends BasePresenter {
        void zan(int position, HomeFeedModel feedModel);

        /**
         * 记下打开的头条, 之后的 HeadLineEvent 作用于它
         */
        void setCurrentPosition(int position, HomeFeedModel feedModel);
    }
}
