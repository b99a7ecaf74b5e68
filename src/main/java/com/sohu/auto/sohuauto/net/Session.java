/*
 * Holds process-wide login state: the helper tokens, the user, an integer said read from the auth
 * token's JWT payload, and the user agent. TokenInterceptor copies the user agent and auth token
 * onto requests. TokenAuthenticator reads the refresh token and said, and calls updateAuthToken
 * after a refresh. Login counts as present whenever a helper token is held. setHelperToken and
 * initSession recompute said.
 */
package com.sohu.auto.sohuauto.net;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.auto.sohuauto.entities.HelperToken;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.net.service.AccountService;
import com.sohu.auto.base.net.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Session
{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile Session instance;
    private HelperToken mHelperToken;
    private User mUser;
    private int mSaid;
    private String mUA;

    public void setSwitchToken(String switchToken)
    {
        mHelperToken.setSwitchToken(switchToken);

    }

    public String getSwitchToken()
    {
        // Returns null when logged out; setSwitchToken expects a token to already be held.
        return mHelperToken == null ? null : mHelperToken.getSwitchToken();
    }

    private Session()
    {
    }

    public static Session getInstance()
    {
        if (instance == null)
        {
            synchronized (Session.class)
            {
                if (instance == null)
                {
                    instance = new Session();
                }
            }
        }
        return instance;
    }

    public void setUser(User user)
    {
        mUser = user;
    }

    public void setHelperToken(HelperToken helperToken)
    {
        mHelperToken = helperToken;
        // Clearing the token resets said to 0. Otherwise the new auth token must be a JWT whose
        // payload has an integer "said" field.
        if (mHelperToken == null)
        {
            mSaid = 0;
        }
        else
        {
            mSaid = getPayLoad(helperToken.authToken).get("said").getAsInt();
        }
    }

    public int getSaid()
    {
        return mSaid;
    }

    public User getUser()
    {
        return mUser;
    }

    public void setUserAgent(String ua)
    {
        mUA = ua;
    }

    public String getUserAgent()
    {
        return mUA;
    }

    public HelperToken getHelperToken()
    {
        return mHelperToken;
    }

    public boolean isLogin()
    {
        return mHelperToken != null;
    }

    public void updateAuthToken(String authToken)
    {
        // Requires a held token. The new value goes through updateAccessToken and also straight
        // into authToken. said is not recomputed here.
        mHelperToken.updateAccessToken(authToken);
        mHelperToken.authToken = authToken;
        //获取用户信息，并通过EventBus发送
        updateUserInfo();

    }

    public void initSession(User user, String authToken, String refreshToken, String switchToken)
    {

        // If all three tokens are null, the held token is left unchanged and only the user is
        // replaced. An existing HelperToken object is reused in place, so anyone holding it sees
        // the new values.
        if (authToken != null || refreshToken != null || switchToken != null)
        {
            if (mHelperToken == null)
            {
                mHelperToken = new HelperToken();
            }
            mHelperToken.authToken = authToken;
            // authToken must be a non-null JWT here even when only a refresh or switch token was
            // passed, since said is parsed from it.
            mSaid = getPayLoad(authToken).get("said").getAsInt();
            mHelperToken.refreshToken = refreshToken;
            mHelperToken.switchToken = switchToken;
        }
        mUser = user;

    }

    private JsonObject getPayLoad(String jwtToken)
    {
        // JWTs are three base64url parts joined by dots; for "a.b.c" this takes "b", the payload.
        String base64UrlPayload = jwtToken.split("\\.")[1];
        byte[] bytes = Base64.decode(base64UrlPayload, Base64.URL_SAFE);
        // Decodes the bytes to text with the platform default charset.
        String data = new String(bytes);
        JsonParser parser = new JsonParser();
        return parser.parse(data).getAsJsonObject();
    }

    /**
     * Fetches the user on an IO thread, then on the main thread stores it and posts it on the
     * default EventBus. Failures are ignored and leave the previous user in place.
     */
    public void updateUserInfo()
    {
        AccountService.getApi()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<User>()
                {
                    @Override public void onSuccess(User user)
                    {
                        mUser = user;
                        EventBus.getDefault().post(mUser);
                    }

                    @Override public void onFailure(Throwable throwable)
                    {

                    }
                });
    }

}
