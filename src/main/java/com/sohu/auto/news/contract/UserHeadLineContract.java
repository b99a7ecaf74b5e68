/*
 * Declares a user's headline list. The view supplies the user id and receives the user, pages of
 * MBlog, empty and end states, and per-row delete, like and comment updates. The presenter also
 * accepts HeadLineEvents.
 */
package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.event.HeadLineEvent;

import java.util.List;

/**
 * User headline list Contract
 */
public interface UserHeadLineContract {

    interface View extends BaseView<Presenter> {
        /**
         * The return type is primitive, so the view always hands back some id and never null.
         */
        int getUserID();

        void updateUser(User user);

        void refreshHeadLine(List<MBlog> headLines);

        void loadMoreHeadLine(List<MBlog> headLines);

        void noData();

        void noMore();

        void deleteHeadline(int position, MBlog headLine);

        void updateZan(int position, MBlog headLine);

        void updateComment(int position);

        void failZan();

        void toLogin();
    }

    interface Presenter extends BasePresenter {
        void refresh();

        void loadMoreHeadLine();

        void deleteHeadline(int position, MBlog headLine);

        void zan(int position, MBlog headLine);

        void setCurrentPosition(int position, MBlog headLine);

        void onHeadLineChange(HeadLineEvent event);
    }
}
