package com.sohu.auto.news.ui.fragment;

import android.os.Bundle;

import com.sohu.auto.news.entity.TopicDetailModel;

/**
 * One group of the special topic page, the same list as TopicTabFragment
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
