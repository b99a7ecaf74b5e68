package com.sohu.auto.sohuauto.ui;

import android.support.v4.app.FragmentManager;

import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

/**
 * 旧版 Activity 基类, 接在当前版 base.ui.BaseActivity 上: 子类给出 getLayoutResource /
 * getFragmentContentId, 在 initViewAfterSetContentView 里用 addFragment 放入页面.
 */
public abstract class BaseActivity extends com.sohu.auto.base.ui.BaseActivity {

    @Override
    protected void setupWindow() {
        super.setupWindow();
        initConfigBeforeSetContentView();
    }

    /**
     * setContentView 之前调用 (如设置窗口特性).
     */
    protected void initConfigBeforeSetContentView() {
    }

    @Override
    protected void onInitView() {
        butterknife.ButterKnife.bind(this);
        initViewAfterSetContentView();
    }

    /**
     * setContentView 之后调用.
     */
    protected void initViewAfterSetContentView() {
    }

    /**
     * 把 fragment 放进 getFragmentContentId 所指的容器并压入回退栈.
     */
    protected void addFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContentId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * 回退栈里多于一页时弹出顶层, 否则关闭 Activity.
     */
    protected void removeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.Fragment top = getFragmentContentId() == 0 ? null : fm.findFragmentById(getFragmentContentId());
        if (top instanceof com.sohu.auto.sohuauto.ui.fragments.base.FragmentBackHandler
                && ((com.sohu.auto.sohuauto.ui.fragments.base.FragmentBackHandler) top).onBackPressed()) {
            return;
        }
        // 只剩一页时直接关闭, 不留空白容器
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            fm.popBackStack();
        }
    }
}
