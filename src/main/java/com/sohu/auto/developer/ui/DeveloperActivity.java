/*
 * Developer-mode screen, reachable through the router path below. It supplies its layout and
 * container id to BaseActivity and, once the views are ready, adds DeveloperFragment into that
 * container.
 */
package com.sohu.auto.developer.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.developer.R;
import com.sohu.auto.developer.ui.fragment.DeveloperFragment;

@Route(path = "/developer/developerActivity")
public class DeveloperActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_developer;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.activity_developer;
    }

    @Override
    protected void onInitView() {
        addFragment(DeveloperFragment.newInstance());
    }
}
