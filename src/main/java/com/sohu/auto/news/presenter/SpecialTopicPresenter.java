/*
 * Presents the special topic page. loadData asks the repository for the topic by its string id
 * and, through a callback, shows the detail and then either one tab per group or an empty state.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.news.contract.SpecialTopicContract;
import com.sohu.auto.news.entity.SpecialTopicDetailModel;
import com.sohu.auto.news.repository.SpecialTopicRepository;

/**
 * Special topic page: loads the topic detail, shows a tab per group when there are groups
 */
public class SpecialTopicPresenter implements SpecialTopicContract.Presenter {

    private SpecialTopicContract.View mView;
    private SpecialTopicRepository mRepository;
    private String mTopicId;

    public SpecialTopicPresenter(SpecialTopicContract.View view, SpecialTopicRepository repository, String topicId) {
        mView = view;
        mRepository = repository;
        mTopicId = topicId;
    }

    @Override
    public void loadData() {
        mRepository.getTopicDetail(mTopicId, new SpecialTopicRepository.GetSpecialTopicCallback() {
            @Override
            public void onSuccess(SpecialTopicDetailModel model) {
                if (model == null) {
                    mView.showEmptyState();
                    return;
                }
                // The detail is shown before the groups are checked, so the headline and cover
                // appear even when the empty state follows.
                mView.showTopicDetail(model);
                if (model.getGroup_list() != null && !model.getGroup_list().isEmpty()) {
                    mView.showTabs(model.getGroup_list());
                } else {
                    // A null or empty group list also ends in the empty state, after the detail is
                    // shown.
                    mView.showEmptyState();
                }
            }

            @Override
            public void onFail(Throwable e) {
                // The error is not passed to the view. Failure looks the same as a null model.
                mView.showEmptyState();
            }
        });
    }
}
