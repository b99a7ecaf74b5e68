/*
 * Wraps the account endpoints of AuthApi as observables for a presenter to subscribe to. Login and
 * register responses go through GetUserAfterAuthFunc, which saves the returned token and then
 * fetches the user. Phone, avatar and profile updates go through GetUserAfterUpdateFunc, which
 * fetches the user again once the update succeeds. SMS code and password reset return the bare
 * Void response. Calls that change an existing account read the auth token from the Session
 * singleton when the method is called, so a user must already be signed in. Every chain ends with
 * defaultRxConfig() from BaseRepository.
 */
package com.sohu.auto.account.repository;

import com.sohu.auto.account.rxentity.GetUserAfterAuthFunc;
import com.sohu.auto.account.rxentity.GetUserAfterUpdateFunc;
import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

public class AuthRepository extends BaseRepository {
    /**
     * The binder is handed to BaseRepository; the auth activities in this document pass
     * themselves.
     */
    public AuthRepository(RxLifecycleBinder binder) {
        super(binder);
    }

    public Observable<Response<User>> login(Map<String, Object> param) {
        return AuthApi.getInstance().login(param).flatMap(new GetUserAfterAuthFunc()).compose(this.defaultRxConfig());
    }

    public Observable<Response<User>> register(Map<String, Object> param) {
        return AuthApi.getInstance().register(param).flatMap(new GetUserAfterAuthFunc()).compose(this.defaultRxConfig());
    }

    public Observable<Response<Void>> getSMSCode(Map<String, Object> param) {
        return AuthApi.getInstance().getSmsCode(param).compose(defaultRxConfig());
    }

    public Observable<Response<User>> bindPhone(Map<String, Object> param) {
        return AuthApi.getInstance().bindMobile(Session.getInstance().getAuthToken(), param).flatMap(new GetUserAfterUpdateFunc()).compose(defaultRxConfig());
    }

    public Observable<Response<User>> changePhone(Map<String, Object> param) {
        return AuthApi.getInstance().changeMobile(Session.getInstance().getAuthToken(), param).flatMap(new GetUserAfterUpdateFunc()).compose(defaultRxConfig());
    }

    public Observable<Response<Void>> resetPWD(Map<String, Object> param) {
        return AuthApi.getInstance().resetPWD(param).compose(defaultRxConfig());
    }

    public Observable<Response<User>> changeAvatar(RequestBody file) {
        return AuthApi.getInstance().uploadAvatar(Session.getInstance().getAuthToken(), file).flatMap(new GetUserAfterUpdateFunc()).compose(defaultRxConfig());
    }

    public Observable<Response<User>> changeUserInfo(User user) {
        return AuthApi.getInstance().changeUserInfo(Session.getInstance().getAuthToken(), user).flatMap(new GetUserAfterUpdateFunc()).compose(defaultRxConfig());
    }

}
