/*
 * Hosts the comment detail screen. Once routing fills topicId, clientId and commentsId from the
 * Intent, it builds a repository and a fragment, passes them with those ids to a presenter, and
 * shows the fragment in its container. It also paints the status bar black and lets the fragment
 * veto finishing.
 */
package com.sohu.auto.news.ui.activity;

import android.graphics.Color;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.StatusBarUtils;
import com.sohu.auto.news.R;

import com.sohu.auto.news.presenter.CommentsDetailPresenter;

import com.sohu.auto.news.repository.CommentsDetailRepository;

import com.sohu.auto.news.ui.fragment.CommentsDetailFragment;

// 查看评论详情
@Route(path = "/news/commentsDetail")
public class CommentsDetailActivity extends BaseActivity {
    private CommentsDetailFragment fragment;
    @Autowired(name = "topicId")
    long topicId;
    @Autowired(name = "clientId")
    int clientId;
    @Autowired(name = "commentsId")
    Long commentsId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments_detail;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_comments_content;
    }

    @Override
    protected void initViews() {
        // Injection must run before the presenter is built; otherwise the ids passed below would
        // still hold their defaults.
        AutoRouter.getInstance().inject(this);
        CommentsDetailRepository repository = new CommentsDetailRepository(this);
        fragment = CommentsDetailFragment.newInstance();
        // The activity does not keep the presenter; everything it needs is handed over at
        // construction.
        new CommentsDetailPresenter(fragment, repository,
                topicId, clientId, commentsId);
        showFragment(fragment);
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        StatusBarUtils.setStatusBarLightMode(this,false);
        StatusBarUtils.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    public void finish() {
        // The fragment gets the first say: if interceptFinish returns true, the activity stays
        // open. The null check covers finish being called before initViews has created the
        // fragment.
        if (fragment != null && fragment.interceptFinish()) {
            return;
        }
        super.finish();
    }

}
