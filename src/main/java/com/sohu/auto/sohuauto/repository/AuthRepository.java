/*
 * Runs account requests (password and third-party login, registration, SMS code, phone binding,
 * password reset, token refresh) and reports every outcome through the default EventBus instead of
 * return values. Calls that yield a HelperToken store it in Session, then chain getUserInfo and
 * switchToken, so a sign-in is three requests in a row. A failure at any step posts the error
 * message as a String, so listeners tell outcomes apart by event type. Most calls go through
 * TransformUtils.defaultNetConfig bound to the activity; refreshToken uses a plain Retrofit
 * callback instead.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.entities.HelperToken;
import com.sohu.auto.sohuauto.entities.MineToken;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.net.service.AccountService;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.TransformUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthRepository extends BaseRepository {

    /**
     * Held directly for building the network config, alongside the weak reference kept by
     * BaseRepository.
     */
    private BaseActivity mActivity;
    /**
     * Read once at construction and added under "device_id" to the login and register requests.
     */
    private String mDeviceID;

    public AuthRepository(BaseActivity activity) {
        super(activity);
        mActivity = activity;
        mDeviceID = DeviceInfo.getDeviceId(mActivity);
    }

    /**
     * Sends the same register request as register(), and changes the caller's map by adding
     * device_id. On success HelperTokenResponse starts the token, user and switch-token chain.
     */
    public void loginByThirdParty(Map<String,Object> params){
        params.put("device_id",mDeviceID);
        AccountService.getApi().register(params)
                .compose(TransformUtils.<HelperToken>defaultNetConfig(mActivity))
                .subscribe(new HelperTokenResponse());
    }

    public void login(Map<String, Object> params) {
        params.put("device_id", mDeviceID);
        AccountService.getApi().login(params)
                .compose(TransformUtils.<HelperToken>defaultNetConfig(mActivity))
                .subscribe(new HelperTokenResponse());
    }

    public void register(Map<String, Object> params) {
        params.put("device_id", mDeviceID);
        AccountService.getApi().register(params)
                .compose(TransformUtils.<HelperToken>defaultNetConfig(mActivity))
                .subscribe(new HelperTokenResponse());
    }

    /**
     * Sends no device_id; success does nothing, so only a failure message reaches listeners.
     */
    public void getSMSCode(Map<String, Object> params) {
        AccountService.getApi().getSmsCode(params)
                .compose(TransformUtils.<Void>defaultNetConfig(mActivity))
                .subscribe(new VoidResponse());
    }

    /**
     * Changing a phone returns a new HelperToken and runs the full sign-in chain again; binding a
     * phone returns nothing and its success is silent.
     */
    public void bindPhone(Map<String, Object> params, boolean isChangePhone) {
        if (isChangePhone) {
            AccountService.getApi().changeMobile(params)
                    .compose(TransformUtils.<HelperToken>defaultNetConfig(mActivity))
                    .subscribe(new HelperTokenResponse());
        } else {
            AccountService.getApi().bindMobile(params)
                    .compose(TransformUtils.<Void>defaultNetConfig(mActivity))
                    .subscribe(new VoidResponse());
        }
    }

    /**
     * A reset yields a new HelperToken, which goes through the same store-then-fetch-user chain as
     * login.
     */
    public void resetPWD(Map<String, Object> params) {
        AccountService.getApi().resetPWD(params)
                .compose(TransformUtils.<HelperToken>defaultNetConfig(mActivity))
                .subscribe(new HelperTokenResponse());
    }

    /**
     * Uses Retrofit enqueue rather than the Rx pipeline, so defaultNetConfig is not applied here.
     * Only the auth token in Session is updated, not the whole HelperToken.
     */
    public void refreshToken(Map<String, Object> params) {
        AccountService.getApi().refreshToken(params).enqueue(
                new Callback<HelperToken>() {
                    @Override
                    public void onResponse(Call<HelperToken> call, Response<HelperToken> response) {
                        // A non-2xx status or an empty body posts the HTTP reason phrase as the
                        // error String, and nothing in Session changes.
                        if (!response.isSuccessful() || response.body() == null) {
                            EventBus.getDefault().post(response.message());
                            return;
                        }
                        // 更新token
                        Session.getInstance().updateAuthToken(response.body().authToken);
                        // Posted before the user refresh, so subscribers to HelperToken hear of it
                        // here and again when switchToken succeeds.
                        EventBus.getDefault().post(response.body());
                        // 更新用户信息
                        getUserInfo();
                    }

                    @Override
                    public void onFailure(Call<HelperToken> call, Throwable t) {
                        EventBus.getDefault().post(t.getMessage());
                    }
                }
        );
    }

    /**
     * Second step of the chain: reached after a token was stored or refreshed, and it leads into
     * switchToken on success.
     */
    private void getUserInfo() {
        AccountService.getApi().getUserInfo()
                .compose(TransformUtils.<User>defaultNetConfig(mActivity))
                .subscribe(new ResponseSubscriber<User>() {
                    @Override
                    public void onSuccess(User user) {
                        Debug.v("=========sina:user", "" + user.toString());
                        // Stored before switchToken so that switchToken can post this same User
                        // from Session.
                        Session.getInstance().setUser(user);
                        switchToken();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        EventBus.getDefault().post(error.getMessage());
                    }
                });
    }

    /**
     * Last step. It stores the MineToken's authToken as the switch token. Only then are the User
     * and HelperToken posted, so those events arrive only after all three steps succeed. A failure
     * here posts the error message, like the other steps.
     */
    private void switchToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_key", 2);
        AccountService.getApi().getMineToken(params)
                .compose(TransformUtils.<MineToken>defaultNetConfig(mActivity))
                .subscribe(new ResponseSubscriber<MineToken>() {
                    @Override
                    public void onSuccess(MineToken mineToken) {
                        Session.getInstance().setSwitchToken(mineToken.authToken);
                        EventBus.getDefault().post(Session.getInstance().getUser());
                        EventBus.getDefault().post(Session.getInstance().getHelperToken());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        EventBus.getDefault().post(error.getMessage());
                    }
                });
    }

    /**
     * For requests with no body to keep: success is ignored and failures are posted like the rest.
     */
    private class VoidResponse extends ResponseSubscriber<Void> {

        @Override
        public void onSuccess(Void aVoid) {

        }

        @Override
        public void onFailure(Throwable error) {
            EventBus.getDefault().post(error.getMessage());
        }
    }

    /**
     * First step after a token-returning request: the token goes into Session before the user
     * request starts.
     */
    private class HelperTokenResponse extends ResponseSubscriber<HelperToken> {

        @Override
        public void onSuccess(HelperToken helperToken) {
            Session.getInstance().setHelperToken(helperToken);
            getUserInfo();
        }

        @Override
        public void onFailure(Throwable error) {
            EventBus.getDefault().post(error.getMessage());
        }

    }
}
