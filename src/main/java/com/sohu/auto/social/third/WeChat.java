/*
 * WeChat's ShareSDK handler: ThirdAuth runs login and sharing, and this class supplies the
 * platform name, the not-installed hint and a client requirement. So both operations stop with a
 * toast when the platform reports no valid client.
 */
package com.sohu.auto.social.third;

import android.app.Activity;

import com.sohu.auto.social.R;
import com.sohu.auto.social.SocialType;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * WeChat login, sharing to WeChat friends and Moments
 */
public class WeChat extends ThirdAuth {

    private WeChat(Activity activity) {
        super(activity);
    }

    public static WeChat getInstance(Activity activity) {
        return new WeChat(activity);
    }

    @Override
    protected String getPlatformName() {
        return Wechat.NAME;
    }

    @Override
    protected int getNotInstalledTip() {
        return R.string.toast_wechat_not_installed;
    }

    @Override
    protected boolean needClient() {
        return true;
    }

    @Override
    protected Platform getSharePlatform(SocialType type) {
        // MOMENT posts through the separate Moments platform fetched from ShareSDK, while WECHAT
        // keeps the base platform.
        return SocialType.MOMENT.equals(type) ? ShareSDK.getPlatform(WechatMoments.NAME) : mPlatform;
    }
}
