/*
 * Maps a login token response to a user response in three steps: store the token in Session,
 * broadcast it inside the app package, then fetch the profile with that token and store it. Either
 * HTTP failure throws, and the Rx chain passes the exception to onError.
 */
package com.sohu.auto.account.rxentity;

import android.content.Intent;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.net.session.AuthApi;
import com.sohu.auto.base.net.session.HelperToken;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.base.net.session.User;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import rx.functions.Func1;

/**
 * After a successful login saves the token, fetches the user and posts UpdateSessionEvent; runs on the request's IO thread.
 * A failed response becomes an error whose message is the raw error body.
 */
public class UserMapper implements Func1<Response<HelperToken>, Response<User>> {
    @Override
    public Response<User> call(Response<HelperToken> tokenResponse) {
        // Throwing here stops before Session is touched. The message is the error body text, which
        // ErrorEvent later tries to parse as JSON.
        if (!tokenResponse.isSuccessful()) {
            throw new RuntimeException(ResponseSubscriber.parseToNetworkErrorStr(tokenResponse.errorBody()));
        }
        Session.getInstance().setHelperToken(tokenResponse.body());

        // setPackage limits delivery to this app's own package. The token is broadcast before the
        // profile request, so it is saved and sent even if that request fails.
        Intent intent = new Intent("com.sohu.auto.base.update.session.sticky.broadcast.receiver");
        intent.setPackage(BaseApplication.getBaseApplication().getPackageName());
        intent.putExtra("token", Session.getInstance().getAuthToken());
        BaseApplication.getBaseApplication().sendBroadcast(intent);

        // toBlocking().first() blocks the calling thread until the first response arrives.
        Response<User> userResponse = AuthApi.getInstance()
                .getUserInfo(Session.getInstance().getAuthToken())
                .toBlocking()
                .first();
        if (!userResponse.isSuccessful()) {
            throw new RuntimeException(ResponseSubscriber.parseToNetworkErrorStr(userResponse.errorBody()));
        }
        Session.getInstance().setUser(userResponse.body());
        // The same Response is then returned to the subscriber.
        EventBus.getDefault().post(new UpdateSessionEvent(userResponse.body(), Session.getInstance().getAuthToken()));
        return userResponse;
    }
}
