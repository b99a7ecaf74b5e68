package com.sohu.auto.sohuauto.modules.account.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.account.SettingFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

/**
 * 设置页 (账号, 推送, 清缓存, 分享, 关于).
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        // 页面 Fragment 在自己的 onCreateView 里填入 actionbar 内容, 所以先建好 actionbar
        ActionbarUtils.setUpActionBar(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new SettingFragment()).commit();
        }
    }
}
