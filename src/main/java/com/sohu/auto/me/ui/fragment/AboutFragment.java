/*
 * Shows the about page with a fixed edition label and counts taps on that label. After enough taps
 * it switches on the shared debug flag for developer mode.
 */
package com.sohu.auto.me.ui.fragment;

import android.widget.TextView;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.me.R;

public class AboutFragment extends BaseFragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_about;
    }

    @Override
    protected void onInitView() {

        TextView tv_edition = (TextView) findViewById(R.id.tv_about_edition);
        tv_edition.setText("6.4.4版");
        tv_edition.setOnClickListener(v -> {
            clickTimes++;
            // Taps five to seven show how many taps remain. On the fifth tap the toast shows 8 - 5
            // = 3.
            if (clickTimes > 4 && clickTimes <= 7) {
                ToastUtils.show(mActivity, "再点" + (ENABLED_DEVELOPER_MODE_TIMES - clickTimes) + "次进入开发者模式");
            }
            // From the eighth tap on, every tap sets the flag again and repeats the toast, since
            // the counter is not reset.
            if (clickTimes > 7) {
                DebugConfig.DEVELOPER_MODE_ENABLED = true;
                ToastUtils.show(mActivity, "您已进入开发者模式");
            }
        });
    }

    private static final int ENABLED_DEVELOPER_MODE_TIMES = 8;
    int clickTimes;


}
