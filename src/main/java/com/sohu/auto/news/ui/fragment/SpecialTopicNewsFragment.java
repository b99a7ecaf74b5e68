package com.sohu.auto.news.ui.fragment;

import android.os.Bundle;

import com.sohu.auto.news.entity.TopicDetailModel;

/**
 * 专题页的一个分组, 与 TopicTabFragment 相同的列表
 */
public class SpecialTopicNewsFragment extends TopicTabFragment {

    public static SpecialTopicNewsFragment newInstance(TopicDetailModel.TopicTabModel tabModel) {
        SpecialTopicNewsFragment fragment = new SpecialTopicNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabModel", tabModel);
        fragment.setArguments(bundle);
        return fragment;
    }
}
