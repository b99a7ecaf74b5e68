package com.sohu.auto.social;

import android.app.Activity;

/**
 * Third-party account management. A null type acts on all platforms that can log in.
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
     * Removes the authorization saved on the third-party platform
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
