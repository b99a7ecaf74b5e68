/*
 * After an account update call, fetches the user's profile again with the current auth token so
 * the caller receives the updated User. A failed update becomes an error whose message is the
 * response's error body text, or the IOException raised while reading that body.
 */
package com.sohu.auto.account.rxentity;

import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.User;

import java.io.IOException;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class GetUserAfterUpdateFunc implements Func1<Response<Void>, rx.Observable<Response<User>>> {
    @Override
    public rx.Observable<Response<User>> call(Response<Void> voidResponse) {

        rx.Observable<Response<User>> tempObservable;

        if (voidResponse.isSuccessful()) {
            tempObservable = AuthApi.getInstance().getUserInfo(Session.getInstance().getAuthToken());
        } else {
            try {
                tempObservable = rx.Observable.error(new Throwable(voidResponse.errorBody().string()));
            } catch (IOException e) {
                tempObservable = rx.Observable.error(e);
            }
        }
        return tempObservable;
    }
}
