/*
 * Routed activity for a headline's detail. It reads headLineId from the intent, builds the
 * fragment, binds a presenter to it and shows it in the container.
 */
package com.sohu.auto.news.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.news.R;
import com.sohu.auto.news.presenter.HeadLinePresenter;
import com.sohu.auto.news.repository.HeadLineRespository;
import com.sohu.auto.news.ui.fragment.HeadLineDetailFragment;
import com.sohu.auto.news.utils.RouteExtras;

/**
 * Headline detail page, parameter headLineId
 */
@Route(path = "/news/HeadLineDetail")
public class HeadLineDetailActivity extends BaseActivity {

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
        // Falls back to 0 when the extra is missing.
        long headLineId = RouteExtras.getLong(getIntent(), "headLineId", 0);
        HeadLineDetailFragment fragment = new HeadLineDetailFragment();
        Bundle bundle = new Bundle();
        // The fragment also gets the id through its arguments, besides the presenter receiving it
        // directly.
        bundle.putLong("headLineId", headLineId);
        fragment.setArguments(bundle);
        // The presenter is not kept in a field here. It is created with the fragment as its view
        // before the fragment is shown.
        new HeadLinePresenter(fragment, new HeadLineRespository(this), headLineId);
        showFragment(fragment);
    }
}
