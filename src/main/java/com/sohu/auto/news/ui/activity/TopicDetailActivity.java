/*
 * Hosts the hot topic detail screen. Routing fills topicId from the Intent, and the string is
 * parsed to a long. That value goes to a TopicDetailPresenter, along with topic and mission
 * repositories, and to the fragment as a topicId argument before the fragment is shown.
 */
package com.sohu.auto.news.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.mission.MissionRepository;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.news.R;

import com.sohu.auto.news.presenter.TopicDetailPresenter;

import com.sohu.auto.news.repository.TopicDetailRepository;

import com.sohu.auto.news.ui.fragment.TopicDetailFragment;

@Route(path = "/news/hotTopic")
public class TopicDetailActivity extends BaseActivity {

    @Autowired
    public String topicId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_topic_detail_container;
    }

    @Override
    protected void initViews() {
        // Must run first, so topicId is set before it is parsed below.
        AutoRouter.getInstance().inject(this);
        TopicDetailFragment fragment = new TopicDetailFragment();
        // Long.valueOf throws NumberFormatException when topicId is null or not a decimal number,
        // so this screen needs a numeric string extra. For "42", both the presenter and the
        // fragment argument get 42L.
        new TopicDetailPresenter(new TopicDetailRepository(this),
                new MissionRepository(this),
                fragment, Long
                .valueOf(topicId));
        // The fragment receives the id as a long argument under the topicId key, parsed a second
        // time from the same string.
        Bundle bundle = new Bundle();
        bundle.putLong("topicId", Long.valueOf(topicId));
        fragment.setArguments(bundle);
        showFragment(fragment);
    }
}
