/*
 * Routed activity for a video's detail. It reads videoId, builds the fragment through its
 * newInstance factory, and wires a presenter with favourite, news and home repositories and the
 * same id. Then it shows the fragment.
 */
package com.sohu.auto.news.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.news.R;
import com.sohu.auto.news.presenter.VideoDetailPresenter;
import com.sohu.auto.news.repository.CollectionLocalNVDataSource;
import com.sohu.auto.news.repository.CollectionNVRepository;
import com.sohu.auto.news.repository.CollectionRemoteNVDataSource;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.repository.NewsRespository;
import com.sohu.auto.news.ui.fragment.VideoDetailFragment;
import com.sohu.auto.news.utils.RouteExtras;

/**
 * Video detail page, parameter videoId
 */
@Route(path = "/news/videoNewsDetail")
public class VideoDetailActivity extends BaseActivity {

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
        // 0 when the videoId extra is missing.
        long videoId = RouteExtras.getLong(getIntent(), "videoId", 0);
        // The factory takes the id directly, while the news and headline pages fill a Bundle
        // themselves.
        VideoDetailFragment fragment = VideoDetailFragment.newInstance(videoId);
        // The favourite repository joins a local and a remote data source, each given this
        // activity. The presenter is built before the fragment is shown.
        new VideoDetailPresenter(fragment,
                CollectionNVRepository.getInstance(CollectionLocalNVDataSource.getInstance(this),
                        CollectionRemoteNVDataSource.getInstance(this)),
                NewsRespository.getInstance(this), HomeRepository.getInstance(this), videoId);
        showFragment(fragment);
    }
}
