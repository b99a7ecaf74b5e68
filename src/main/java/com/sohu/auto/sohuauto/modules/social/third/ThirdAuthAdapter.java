/*
 * Adapts a ThirdAuth platform object to the app's ILogin and IShare interfaces. Login forwards to
 * the wrapped platform and copies the platform's openId and token into the app's own LoginResult
 * before calling the caller's callback. A failure is passed through as it is, and sharing goes
 * straight to the wrapped object with no conversion.
 */
package com.sohu.auto.sohuauto.modules.social.third;

import com.sohu.auto.social.Auth;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.SocialType;
import com.sohu.auto.social.third.ThirdAuth;
import com.sohu.auto.sohuauto.modules.social.ILogin;
import com.sohu.auto.sohuauto.modules.social.IShare;
import com.sohu.auto.sohuauto.modules.social.LoginResult;

/**
 * Old-version login and share interfaces (ILogin, IShare), done by the current version's platforms (Sina, Tencent, WeChat of com.sohu.auto.social.third).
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
                // Only openId and token are carried over from the platform result into the app's
                // result.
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
