package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.MBlog;

/**
 * 头条详情 Contract
 */
public interface HeadLineContract {

    interface View extends CommentContract.View, BaseView<Presenter> {
        void loadInfoSuccess(MBlog blog);

        void loadInfoFailed();

        /**
         * 头条已被删除
         */
        void infoDeleted();
    }

    interface Presenter extends CommentContract.Presenter {
        void loadInfo();
    }
}
