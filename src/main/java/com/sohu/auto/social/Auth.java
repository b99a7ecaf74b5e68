/*
 * Base for ShareSDK logins. The constructor fetches the Platform for the name the subclass
 * supplies, subclasses report login results through TokenCallback, and logout removes the stored
 * account.
 */
package com.sohu.auto.social;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public abstract class Auth {
    protected Platform mPlatform;


    protected Auth() {
        // getPlatformName runs here, before subclass field initializers, so it must return its
        // name without relying on instance fields.
        mPlatform = ShareSDK.getPlatform(getPlatformName());
    }

    /** 平台名称 */
    protected abstract String getPlatformName();

    protected abstract boolean checkExist(boolean interrupt);

    /** 登陆 */
    public abstract void login(TokenCallback callback);

    /** 登出 */
    public void logout() {
        if (!checkExist(true)) {
            if (mPlatform.isAuthValid()) {
                mPlatform.removeAccount(true);
            }
        }
    }

    public interface TokenCallback {
        void onSuccess(LoginResult result);

        void onFailure();
    }
}
