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
 * 登录成功后保存 token、取回用户并发出 UpdateSessionEvent；在请求所在的 IO 线程上运行。
 * 失败的响应变成错误，消息为错误体原文。
 */
public class UserMapper implements Func1<Response<HelperToken>, Response<User>> {
    @Override
    public Response<User> call(Response<HelperToken> tokenResponse) {
        if (!tokenResponse.isSuccessful()) {
            throw new RuntimeException(ResponseSubscriber.parseToNetworkErrorStr(tokenResponse.errorBody()));
        }
        Session.getInstance().setHelperToken(tokenResponse.body());

        Intent intent = new Intent("com.sohu.auto.base.update.session.sticky.broadcast.receiver");
        intent.setPackage(BaseApplication.getBaseApplication().getPackageName());
        intent.putExtra("token", Session.getInstance().getAuthToken());
        BaseApplication.getBaseApplication().sendBroadcast(intent);

        Response<User> userResponse = AuthApi.getInstance()
                .getUserInfo(Session.getInstance().getAuthToken())
                .toBlocking()
                .first();
        if (!userResponse.isSuccessful()) {
            throw new RuntimeException(ResponseSubscriber.parseToNetworkErrorStr(userResponse.errorBody()));
        }
        Session.getInstance().setUser(userResponse.body());
        EventBus.getDefault().post(new UpdateSessionEvent(userResponse.body(), Session.getInstance().getAuthToken()));
        return userResponse;
    }
}
