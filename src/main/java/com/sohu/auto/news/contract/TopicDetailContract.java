/*
 * Pairs the topic detail view and presenter. A single loadDetail serves a view that has a header
 * callback plus calls to show or hide the grouped tabs.
 */
package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.news.entity.TopicDetailModel;

import java.util.List;

/**
 * Topic detail Contract
 */
public interface TopicDetailContract {

    interface TopicDetailView extends BaseView<TopicPresenter> {
        void showTopDetail(TopicDetailModel detailModel);

        void showTabDetail(List<TopicDetailModel.TopicTabModel> groupList);

        void hideTabDetail();
    }

    interface TopicPresenter extends BasePresenter {
        void loadDetail();
    }
}
