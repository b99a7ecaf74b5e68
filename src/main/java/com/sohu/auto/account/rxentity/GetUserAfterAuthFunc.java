/*
 * Turns the token response of a login or register call into a request for the signed-in user's
 * profile, so the caller gets a User rather than a token.
 */
package com.sohu.auto.account.rxentity;

import android.content.Intent;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.HelperToken;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.User;

import java.io.IOException;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class GetUserAfterAuthFunc implements Func1<Response<HelperToken>, rx.Observable<Response<User>>> {
    @Override
    public rx.Observable<Response<User>> call(Response<HelperToken> helperTokenResponse) {

        rx.Observable<Response<User>> tempObservable;

        if (helperTokenResponse.isSuccessful()) {
            // The token must be stored before the broadcast and the profile request, because both
            // read the auth token back from Session.
            Session.getInstance().setHelperToken(helperTokenResponse.body());

            Intent intent = new Intent("com.sohu.auto.base.update.session.sticky.broadcast.receiver");
            // Limiting the broadcast to the app's own package keeps it from reaching other apps.
            intent.setPackage(BaseApplication.getBaseApplication().getPackageName());
            intent.putExtra("token", Session.getInstance().getAuthToken());
            BaseApplication.getBaseApplication().sendBroadcast(intent);

            tempObservable = AuthApi.getInstance().getUserInfo(Session.getInstance().getAuthToken());
        } else {
            try {
                // A failed call becomes an error carrying the raw error body text, which ends the
                // chain in the subscriber's error path; if the body cannot be read, the
                // IOException is emitted instead.
                tempObservable = rx.Observable.error(new Throwable(helperTokenResponse.errorBody().string()));
            } catch (IOException e) {
                tempObservable = rx.Observable.error(e);
            }
        }

        return tempObservable;
    }
}
