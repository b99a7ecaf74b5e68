package com.sohu.auto.sohuauto.modules.account.activity;

import com.sohu.auto.sohuauto.ui.activities.AuthActivity;

/**
 * 旧版模块的登录入口: 与旧版共用的登录页 (ui.activities.AuthActivity, 手机号验证码登录) 是同一页.
 */
public class LoginActivity extends AuthActivity {
}
