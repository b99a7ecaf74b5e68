/*
 * Routed activity for a news article. It reads newsId from the intent and passes it to a new
 * fragment through arguments. It also passes the id to a presenter built with favourite, news and
 * home repositories, and then shows the fragment.
 */
package com.sohu.auto.news.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.news.R;
import com.sohu.auto.news.presenter.NewsPresenter;
import com.sohu.auto.news.repository.CollectionLocalNVDataSource;
import com.sohu.auto.news.repository.CollectionNVRepository;
import com.sohu.auto.news.repository.CollectionRemoteNVDataSource;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.repository.NewsRespository;
import com.sohu.auto.news.ui.fragment.NewsFragment;
import com.sohu.auto.news.utils.RouteExtras;

/**
 * News detail page, parameter newsId
 */
@Route(path = "/news/textNewsDetail")
public class NewsActivity extends BaseActivity {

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
        // 0 when the newsId extra is absent.
        long newsId = RouteExtras.getLong(getIntent(), "newsId", 0);
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("newsId", newsId);
        fragment.setArguments(bundle);
        // The favourite repository joins a local and a remote data source, each given this
        // activity. The presenter is created before showFragment, with the fragment as its view.
        new NewsPresenter(fragment,
                CollectionNVRepository.getInstance(CollectionLocalNVDataSource.getInstance(this),
                        CollectionRemoteNVDataSource.getInstance(this)),
                NewsRespository.getInstance(this), HomeRepository.getInstance(this), newsId);
        showFragment(fragment);
    }
}
