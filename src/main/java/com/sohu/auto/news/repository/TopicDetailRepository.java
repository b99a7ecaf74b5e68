package com.sohu.auto.news.repository;

import com.sohu.auto.base.ui.BaseActivity;

/**
 * Data repository of the hot topic page; the topic detail is got by HomeRepository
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
