package com.sohu.auto.sohuauto.ui;

import android.support.v4.app.FragmentManager;

import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

/**
 * Old-version Activity base class, on top of the current base.ui.BaseActivity: subclasses give getLayoutResource /
 * getFragmentContentId and put their fragments in with addFragment in initViewAfterSetContentView.
 */
public abstract class BaseActivity extends com.sohu.auto.base.ui.BaseActivity {

    @Override
    protected void setupWindow() {
        super.setupWindow();
        initConfigBeforeSetContentView();
    }

    /**
     * Called before setContentView (e.g. to set window features).
     */
    protected void initConfigBeforeSetContentView() {
    }

    @Override
    protected void onInitView() {
        butterknife.ButterKnife.bind(this);
        initViewAfterSetContentView();
    }

    /**
     * Called after setContentView.
     */
    protected void initViewAfterSetContentView() {
    }

    /**
     * Puts the fragment into the container getFragmentContentId names and pushes it onto the back stack.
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
     * Pops the top when the back stack holds more than one page, otherwise closes the Activity.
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
        // With one page left, close directly, leaving no blank container
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            fm.popBackStack();
        }
    }
}
