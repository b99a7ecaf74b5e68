package com.sohu.auto.sohuauto.modules.social.third;

import com.sohu.auto.social.Auth;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.SocialType;
import com.sohu.auto.social.third.ThirdAuth;
import com.sohu.auto.sohuauto.modules.social.ILogin;
import com.sohu.auto.sohuauto.modules.social.IShare;
import com.sohu.auto.sohuauto.modules.social.LoginResult;

/**
 * 旧版登录与分享接口 (ILogin, IShare), 交给当前版本的平台 (com.sohu.auto.social.third 的 Sina, Tencent, WeChat) 去做.
 */
public class ThirdAuthAdapter implements ILogin, IShare {

    private final ThirdAuth mThird;

    public ThirdAuthAdapter(ThirdAuth third) {
        mThird = third;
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
