package com.sohu.auto.sohuauto.modules.social.third;

import android.app.Activity;

import com.sohu.auto.social.Auth;
import com.sohu.auto.social.SocialType;
import com.sohu.auto.sohuauto.modules.social.ILogin;
import com.sohu.auto.sohuauto.modules.social.IShare;
import com.sohu.auto.sohuauto.modules.social.LoginResult;
import com.sohu.auto.sohuauto.modules.social.ShareContent;

/**
 * QQ登录，分享到QQ好友和QQ空间 (旧版接口), 交给当前版本的 com.sohu.auto.social.third.Tencent 去做.
 */
public class Tencent implements ILogin, IShare {

    private final com.sohu.auto.social.third.Tencent mThird;

    private Tencent(Activity activity) {
        mThird = com.sohu.auto.social.third.Tencent.getInstance(activity);
    }

    public static Tencent getInstance(Activity activity) {
        return new Tencent(activity);
    }

    @Override
    public void login(final TokenCallback callback) {
        mThird.login(new Auth.TokenCallback() {
            @Override
            public void onSuccess(com.sohu.auto.social.LoginResult result) {
                LoginResult loginResult = new LoginResult();
                loginResult.openId = result.openId;
                loginResult.token = result.token;
                callback.onSuccess(loginResult);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void share(SocialType type, ShareContent content) {
        mThird.share(type, content);
    }
}
