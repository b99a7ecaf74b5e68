package com.sohu.auto.sohuauto.modules.account.activity;

import com.sohu.auto.sohuauto.ui.activities.AuthActivity;

/**
 * Login entry of the old modules: the same page as the login page the old version shares (ui.activities.AuthActivity, phone number and code login).
 */
public class LoginActivity extends AuthActivity {
}
