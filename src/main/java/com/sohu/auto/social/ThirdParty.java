/*
 * Routes login and share calls for one SocialType to the right platform object. with() captures
 * the activity and the type. login() and share() each look up the handler through getAuth, then
 * return the same ThirdParty so calls can be chained. WECHAT and MOMENT map to WeChat, SINA to
 * Sina, and QQ and QZONE to Tencent; CLIPBOARD only shares, through ClipBoard.
 */
package com.sohu.auto.social;

import android.app.Activity;

import com.sohu.auto.social.third.ClipBoard;
import com.sohu.auto.social.third.Sina;
import com.sohu.auto.social.third.Tencent;
import com.sohu.auto.social.third.WeChat;

/**
 * Entry of third-party login and sharing: ThirdParty.with(activity, type).login(..) / .share(..)
 */
public class ThirdParty {

    private final Activity mActivity;

    private final SocialType mType;

    private ThirdParty(Activity activity, SocialType type) {
        mActivity = activity;
        mType = type;
    }

    public static ThirdParty with(Activity activity, SocialType type) {
        return new ThirdParty(activity, type);
    }

    /**
     * WeChat, Weibo and QQ can log in; other types fail at once.
     */
    public ThirdParty login(Auth.TokenCallback callback) {
        // A type that getAuth does not map, such as CLIPBOARD or null, goes to onFailure at once
        // on the caller's thread.
        Auth auth = getAuth(mActivity, mType);
        if (auth == null) {
            callback.onFailure();
        } else {
            auth.login(callback);
        }
        return this;
    }

    public ThirdParty share(ShareContent content) {
        if (content == null) {
            return this;
        }
        IShare third;
        if (SocialType.CLIPBOARD.equals(mType)) {
            third = ClipBoard.getInstance(mActivity);
        } else {
            // Each type that getAuth maps gives a ThirdAuth subclass, and ThirdAuth implements
            // IShare, so the cast holds. An unmapped type gives null, and the share is skipped
            // below.
            third = (IShare) getAuth(mActivity, mType);
        }
        if (third != null) {
            third.share(mType, content);
        }
        return this;
    }

    static Auth getAuth(Activity activity, SocialType type) {
        if (SocialType.WECHAT.equals(type) || SocialType.MOMENT.equals(type)) {
            return WeChat.getInstance(activity);
        } else if (SocialType.SINA.equals(type)) {
            return Sina.getInstance(activity);
        } else if (SocialType.QQ.equals(type) || SocialType.QZONE.equals(type)) {
            return Tencent.getInstance(activity);
        }
        return null;
    }
}
