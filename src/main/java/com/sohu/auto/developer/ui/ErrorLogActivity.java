/*
 * Shows one stored error log. It reads the record's row id from the launching intent and hands it
 * to ErrorLogFragment inside its content container.
 */
package com.sohu.auto.developer.ui;

import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.developer.R;
import com.sohu.auto.developer.ui.fragment.ErrorLogFragment;

public class ErrorLogActivity extends BaseActivity {
    public static final String EXTRA_LONG_ID = "id";


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_error_log;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.ll_error_log_activity_content;
    }

    @Override
    protected void onInitView() {
        // A missing extra falls back to 0.
        Long id = getIntent().getLongExtra(EXTRA_LONG_ID, 0);
        addFragment(ErrorLogFragment.newInstance(id));
    }
}
