/*
 * Fetches a special topic's detail and reports it through a two-method callback instead of
 * returning an Observable. The activity given to getInstance is kept and passed to TransformUtils'
 * default network config on each request.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.news.entity.SpecialTopicDetailModel;
import com.sohu.auto.news.net.NewsAPI;

/**
 * Data repository of the special topic page
 */
public class SpecialTopicRepository {

    private BaseActivity mBaseActivity;

    private SpecialTopicRepository(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    /**
     * No instance is cached. Each call builds a new repository.
     */
    public static SpecialTopicRepository getInstance(BaseActivity baseActivity) {
        return new SpecialTopicRepository(baseActivity);
    }

    public void getTopicDetail(String topicId, final GetSpecialTopicCallback callback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getSpecialTopicDetail(topicId)
                .compose(TransformUtils.<SpecialTopicDetailModel>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<SpecialTopicDetailModel>() {
                    @Override
                    public void onSuccess(SpecialTopicDetailModel model) {
                        // Passes the model unchanged, possibly null. SpecialTopicPresenter checks
                        // for null.
                        callback.onSuccess(model);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }

    public interface GetSpecialTopicCallback {
        void onSuccess(SpecialTopicDetailModel model);

        void onFail(Throwable e);
    }
}
