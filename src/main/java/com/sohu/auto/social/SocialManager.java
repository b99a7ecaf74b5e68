package com.sohu.auto.social;

import android.app.Activity;

/**
 * 第三方账号管理。type 为 null 时作用于全部可登录的平台。
 */
public class SocialManager {

    private final Activity mActivity;
    private final SocialType mType;

    private SocialManager(Activity activity, SocialType type) {
        mActivity = activity;
        mType = type;
    }

    public static SocialManager getInstance(Activity activity, SocialType type) {
        return new SocialManager(activity, type);
    }

    /**
     * 移除第三方平台上保存的授权
     */
    public void logout() {
        SocialType[] types = mType == null
                ? new SocialType[]{SocialType.WECHAT, SocialType.SINA, SocialType.QQ}
                : new SocialType[]{mType};
        for (SocialType type : types) {
            Auth auth = ThirdParty.getAuth(mActivity, type);
            if (auth != null) {
                auth.logout();
            }
        }
    }
}
