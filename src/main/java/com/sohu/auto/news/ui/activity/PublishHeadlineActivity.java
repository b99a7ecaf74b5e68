/*
 * Hosts the headline-publishing screen at the "/news/PublishHeadLine" route. It pairs a
 * PublishHeadLineFragment with a PublishHeadLinePresenter over an MBlogRepository and shows it in
 * the fragment container.
 */
package com.sohu.auto.news.ui.activity;

import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.news.R;
import com.sohu.auto.news.presenter.PublishHeadLinePresenter;
import com.sohu.auto.news.repository.MBlogRepository;
import com.sohu.auto.news.ui.fragment.PublishHeadLineFragment;

@Route(path = "/news/PublishHeadLine")
public class PublishHeadlineActivity extends BaseActivity {

    PublishHeadLineFragment mFragment;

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
        mFragment = createFragment(PublishHeadLineFragment.class);
        PublishHeadLinePresenter presenter = new PublishHeadLinePresenter(
                mFragment,
                new MBlogRepository(this));

        showFragment(mFragment);
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so the closing uses no enter animation and
        // activity_bottom_out_anim as the exit animation.
        overridePendingTransition(0, R.anim.activity_bottom_out_anim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consumed;
        // The back key is always handed to the fragment and consumed, so the activity takes no
        // default back action and the fragment decides what back does. Other keys get the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mFragment.onBackPressed();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
