/*
 * Login contract that reports success with a LoginResult, or failure, through a callback.
 */
package com.sohu.auto.sohuauto.modules.social;

public interface ILogin {
    interface TokenCallback {
        void onSuccess(LoginResult loginResult);
        void onFailure();
    }

    void login(TokenCallback callback);
}
