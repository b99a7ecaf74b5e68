/*
 * Shows a RexxarFragment in the container of the mine_all_info layout, with no presenter and no
 * intent data read here. The back key closes the page without going through the default back
 * handling.
 */
package com.sohu.auto.sohuauto.ui.activities;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.RexxarFragment;

public class RexxarActivity extends BaseActivity{

    /**
     * Extra keys declared for callers to use; this class itself reads neither of them.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_BUNDLE = "bundle";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_all_info;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.ll_mine_all_info;
    }

    @Override
    protected void initViewAfterSetContentView() {
        RexxarFragment rexxarFragment = RexxarFragment.newInstance();
        addFragment(rexxarFragment);
    }

    /**
     * 按下返回键直接关闭当前页面
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
