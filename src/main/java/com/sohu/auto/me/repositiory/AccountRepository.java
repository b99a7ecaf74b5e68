/*
 * Fetches the signed-in user's check-in state and assets, performs a check-in, and pages through
 * promotion activities, all through AccountAPI. Every request passes through defaultRxConfig from
 * BaseRepository. Each request's outcome is handed to a caller-supplied callback interface, one
 * interface per request. The methods return nothing, so callers learn results only through those
 * callbacks. Every request except getActivities carries the auth token read from Session when the
 * method is called.
 */
package com.sohu.auto.me.repositiory;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.me.entity.Assets;
import com.sohu.auto.me.entity.CheckIn;
import com.sohu.auto.me.entity.CheckInResult;
import com.sohu.auto.me.entity.PromotionInfo;
import com.sohu.auto.me.net.AccountAPI;

import java.util.List;

public class AccountRepository extends BaseRepository {

    /**
     * The binder goes to BaseRepository, which supplies the defaultRxConfig transformer applied to
     * every request below.
     */
    public AccountRepository(RxLifecycleBinder mRxLifecycleBinder) {
        super(mRxLifecycleBinder);
    }

    public void getCheckInfo(final GetCheckInfoCallback callback) {
        // The token is read on each call, not cached, so a request always carries whatever token
        // the session holds at that moment.
        AccountAPI.getInstance()
                .getCheckInInfo(Session.getInstance().getAuthToken())
                .compose(defaultRxConfig())
                .subscribe(new ResponseSubscriber<CheckIn>() {
                    @Override
                    public void onSuccess(CheckIn result) {
                        callback.getCheckInfoSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.getCheckInfoFail(throwable);
                    }
                });
    }

    public void getAssets(final GetAssetsCallback callback) {
        AccountAPI.getInstance()
                .getAssets(Session.getInstance().getAuthToken())
                .compose(defaultRxConfig())
                .subscribe(new ResponseSubscriber<Assets>() {
                    @Override
                    public void onSuccess(Assets result) {
                        callback.getAssetsSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.getAssetsFail(throwable);
                    }
                });
    }

    public void checkIn(final CheckInCallback callback) {
        AccountAPI.getInstance()
                .checkIn(Session.getInstance().getAuthToken(), "")
                .compose(defaultRxConfig())
                .subscribe(new ResponseSubscriber<CheckInResult>() {
                    @Override
                    public void onSuccess(CheckInResult result) {
                        callback.checkInSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.checkInFail(throwable);
                    }
                });
    }

    /**
     * Unlike the other requests, this one sends no auth token.
     */
    public void getActivities(int currentPage, final GetActivitiesCallback callback) {
        AccountAPI.getInstance()
                .getActivities(currentPage, 10)
                .compose(defaultRxConfig())
                .subscribe(new NetSubscriber<List<PromotionInfo>>() {
                    @Override
                    public void onSuccess(List<PromotionInfo> promotionInfos) {
                        callback.onSuccess(promotionInfos);
                    }

                    @Override
                    public void onFailure(NetError netError) {
                        callback.onFail(netError);
                    }
                });
    }

    public interface GetCheckInfoCallback {
        void getCheckInfoSuccess(CheckIn result);

        void getCheckInfoFail(Throwable throwable);
    }

    public interface GetAssetsCallback {
        void getAssetsSuccess(Assets result);

        void getAssetsFail(Throwable throwable);
    }

    public interface CheckInCallback {
        void checkInSuccess(CheckInResult result);

        void checkInFail(Throwable throwable);
    }

    public interface getGoldCoinShopUrlCallback {
        void getGoldCoinShopUrlSuccess(String result);

        void getGoldCoinShopUrlFail(Throwable throwable);
    }

    /**
     * Its method names differ from the other callbacks because this callback serves the
     * NetSubscriber-based request.
     */
    public interface GetActivitiesCallback {
        void onSuccess(List<PromotionInfo> datas);

        void onFail(NetError netError);
    }
}
