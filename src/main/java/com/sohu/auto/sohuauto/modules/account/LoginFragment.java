package com.sohu.auto.sohuauto.modules.account;

/**
 * 旧版登录页留下的登录成功事件 (de.greenrobot EventBus): 个人页, 任务列表与积分商城收它.
 * 登录页本身由 activity.LoginActivity (即旧版共用的 AuthActivity) 提供.
 */
public class LoginFragment {

    /** 登录成功: autoSign 为 true 时收到的页面直接签到; mobile 是登录的手机号. */
    public static class LoginSuccessEventInfo {
        public boolean autoSign;
        public String mobile;

        public LoginSuccessEventInfo(boolean autoSign, String mobile) {
            this.autoSign = autoSign;
            this.mobile = mobile;
        }
    }
}
