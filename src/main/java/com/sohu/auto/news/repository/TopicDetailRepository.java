package com.sohu.auto.news.repository;

import com.sohu.auto.base.ui.BaseActivity;

/**
 * 热门专题页的数据仓库, 专题详情由 HomeRepository 取得
 */
public class TopicDetailRepository {

    private HomeRepository mHomeRepository;

    public TopicDetailRepository(BaseActivity baseActivity) {
        mHomeRepository = HomeRepository.getInstance(baseActivity);
    }

    public HomeRepository getHomeRepository() {
        return mHomeRepository;
    }
}
