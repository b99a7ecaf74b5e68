package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.SpecialTopicDetailModel;

import java.util.List;

/**
 * Special topic page Contract
 */
public interface SpecialTopicContract {

    interface View extends BaseView {
        void showTopicDetail(SpecialTopicDetailModel model);

        void showTabs(List<SpecialTopicDetailModel.TopicTabModel> list);

        /**
         * Hides the tabs and list when there are no groups
         */
        void showEmptyState();
    }

    interface Presenter {
        void loadData();
    }
}
