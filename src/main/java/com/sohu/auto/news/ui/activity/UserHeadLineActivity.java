/*
 * Routed activity that lists a user's headlines. It reads userId, stores it as an int in the
 * fragment's arguments, and wires a presenter to the fragment before showing it.
 */
package com.sohu.auto.news.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.news.R;
import com.sohu.auto.news.presenter.UserMBlogPresenter;
import com.sohu.auto.news.repository.MBlogRepository;
import com.sohu.auto.news.ui.fragment.UserHeadLineFragment;
import com.sohu.auto.news.utils.RouteExtras;

/**
 * User headline list, parameter userId
 */
@Route(path = "/news/UserHeadLine")
public class UserHeadLineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void initViews() {
        UserHeadLineFragment fragment = new UserHeadLineFragment();
        Bundle bundle = new Bundle();
        // The long is cast to int, so a large id wraps: 2147483648 becomes -2147483648. A missing
        // extra gives 0.
        bundle.putInt("userId", (int) RouteExtras.getLong(getIntent(), "userId", 0));
        fragment.setArguments(bundle);
        // The presenter is given no user id. The id reaches only the fragment.
        new UserMBlogPresenter(fragment, new MBlogRepository(this));
        showFragment(fragment);
    }
}
