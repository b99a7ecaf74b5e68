/*
 * Picks which settings detail page to show from the integer "TYPE" intent extra and places that
 * fragment in the detail container.
 */
package com.sohu.auto.me.ui.activity;

import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.me.R;
import com.sohu.auto.me.ui.fragment.AboutFragment;
import com.sohu.auto.me.ui.fragment.FeedBackFragment;

public class SettingDetailActivity extends BaseActivity {
    public static final int about = 0;

    public static final int feedback = 1;

    public static final int accountSetting = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_detail;
    }

    @Override
    protected int getContainerId() {
        return R.id.ll_setting_detail_activity;
    }

    @Override
    protected void initViews() {

        // A missing extra defaults to 0, which opens the about page.
        int type = getIntent().getIntExtra("TYPE", 0);
        // viewType maps 0 to the about page, 1 to the feedback page, and any other value, such as
        // 5 or -1, to the account setting case.
        switch (viewType(type)) {
            case about:
                AboutFragment aboutFragment = AboutFragment.newInstance();
                showFragment(aboutFragment);
                break;
            case feedback:
                FeedBackFragment feedBackFragment = FeedBackFragment.newInstance();
                showFragment(feedBackFragment);
                break;
            case accountSetting:
                // No fragment is shown for this case, so the container stays empty.
                break;
            default:
                break;
        }


    }

    public int viewType(int type) {
        if (type == 0) {
            return about;
        } else if (type == 1) {
            return feedback;
        } else {
            return accountSetting;
        }
    }
}
