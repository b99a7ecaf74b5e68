/*
 * Tencent's ShareSDK handler: it supplies the platform name, the not-installed hint and a client
 * requirement, and ThirdAuth does all the login and share work.
 */
package com.sohu.auto.social.third;

import android.app.Activity;

import com.sohu.auto.social.R;
import com.sohu.auto.social.SocialType;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * QQ login, sharing to QQ friends and Qzone
 */
public class Tencent extends ThirdAuth {

    private Tencent(Activity activity) {
        super(activity);
    }

    public static Tencent getInstance(Activity activity) {
        return new Tencent(activity);
    }

    @Override
    protected String getPlatformName() {
        return QQ.NAME;
    }

    @Override
    protected int getNotInstalledTip() {
        return R.string.toast_qq_not_installed;
    }

    @Override
    protected boolean needClient() {
        return true;
    }

    @Override
    protected Platform getSharePlatform(SocialType type) {
        // QZONE shares through the separate Qzone platform fetched from ShareSDK. QQ, the only
        // other type ThirdParty sends here, uses the platform held by the base class.
        return SocialType.QZONE.equals(type) ? ShareSDK.getPlatform(QZone.NAME) : mPlatform;
    }
}
