package com.sohu.auto.sohuauto.modules.account;

/**
 * The login success event left by the old login page (de.greenrobot EventBus): the profile page, task list and credit mall receive it.
 * The login page itself is activity.LoginActivity (i.e. the AuthActivity the old version shares).
 */
public class LoginFragment {

    /** Login succeeded: with autoSign true receiving pages check in directly; mobile is the phone number logged in with. */
    public static class LoginSuccessEventInfo {
        public boolean autoSign;
        public String mobile;

        public LoginSuccessEventInfo(boolean autoSign, String mobile) {
            this.autoSign = autoSign;
            this.mobile = mobile;
        }
    }
}
