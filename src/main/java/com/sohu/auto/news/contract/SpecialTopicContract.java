package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.SpecialTopicDetailModel;

import java.util.List;

/**
 * 专题页 Contract
 */
public interface SpecialTopicContract {

    interface View extends BaseView {
        void showTopicDetail(SpecialTopicDetailModel model);

        void showTabs(List<SpecialTopicDetailModel.TopicTabModel> list);

        /**
         * 没有分组时隐藏 tab 和列表
         */
        void showEmptyState();
    }

    interface Presenter {
        void loadData();
    }
}
