/*
 * Extends the comment presenter for a microblog headline page, adding a request for the headline
 * itself. The same id serves as the topic id for comments, with client id 10002, and start loads
 * the headline before the comment list.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.news.contract.HeadLineContract;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.repository.HeadLineRespository;

public class HeadLinePresenter extends CommentPresenter implements HeadLineContract.Presenter {

    /**
     * Separate references with the narrower headline types, since the parent's fields are private
     * to it.
     */
    private HeadLineContract.View mView;
    private HeadLineRespository mRepository;
    private long mHeadLineId;

    public HeadLinePresenter(HeadLineContract.View view, HeadLineRespository headLineRepository,
                             long topicId) {
        super(view, headLineRepository, topicId, 10002);

        mHeadLineId = topicId;
        mView = view;
        mRepository = headLineRepository;
        // Registering here matters because the parent constructor does not call setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadInfo();
        loadComments();
    }

    @Override
    public void loadInfo() {
        mRepository
                .loadHeadLineInfo(mHeadLineId)
                .subscribe(new NetSubscriber<MBlog>() {
                    @Override
                    public void onSuccess(MBlog blog) {
                        if (blog == null) {
                            mView.loadInfoFailed();
                        } else {
                            mView.loadInfoSuccess(blog);
                        }

                    }

                    @Override
                    public void onFailure(NetError error) {
                        // The error code separates a deleted headline from other failures; a
                        // successful but null body is also shown as a load failure.
                        String code = error.code;
                        if ("mblog_not_found".equals(code)) {
                            mView.infoDeleted();
                        } else {
                            mView.loadInfoFailed();
                        }

                    }
                });
    }
}
