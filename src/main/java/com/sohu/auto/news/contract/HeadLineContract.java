/*
 * Adds headline loading to the shared comment contract. The view also gets load-success,
 * load-failure and deleted callbacks.
 */
package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.MBlog;

/**
 * Headline detail Contract
 */
public interface HeadLineContract {

    interface View extends CommentContract.View, BaseView<Presenter> {
        void loadInfoSuccess(MBlog blog);

        void loadInfoFailed();

        /**
         * The headline has been deleted
         */
        void infoDeleted();
    }

    interface Presenter extends CommentContract.Presenter {
        void loadInfo();
    }
}
