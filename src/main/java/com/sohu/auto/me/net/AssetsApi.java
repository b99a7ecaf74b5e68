package com.sohu.auto.me.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.me.entity.Assets;
import com.sohu.auto.me.entity.AssetsRecord;
import com.sohu.auto.me.entity.WalletInfo;
import com.sohu.auto.me.entity.WatchAccount;
import com.sohu.auto.me.entity.WithdrawModel;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Asset (coins, cash) APIs, under INDEX_AD_ENDPOINT like AccountAPI, with the login state in the X-SA-AUTH header.
 */
public class AssetsApi {

    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public interface Api {
        @GET("assets/info")
        Observable<Response<Assets>> getAssets(@Header("X-SA-AUTH") String token);

        /** Wallet: coin count and cash (yuan) */
        @GET("assets/wallet")
        Observable<Response<WalletInfo>> getWallet(@Header("X-SA-AUTH") String token);

        /** Exchanges coins for cash, body: {"coin": coins}; returns the wallet after the exchange */
        @POST("assets/exchange")
        Observable<Response<WalletInfo>> exchange(@Header("X-SA-AUTH") String token, @Body Map<String, Object> body);

        /** Withdrawal info: rate, withdrawable coins and cash */
        @GET("assets/withdraw")
        Observable<Response<WithdrawModel>> getWithdrawInfo(@Header("X-SA-AUTH") String token);

        /** Withdraws, body: {"money": yuan}; returns the info after the withdrawal */
        @POST("assets/withdraw")
        Observable<Response<WithdrawModel>> withdraw(@Header("X-SA-AUTH") String token, @Body Map<String, Object> body);

        /** Records, type 0 exchange, 1 withdrawal; page starts at 1 */
        @GET("assets/records")
        Observable<Response<List<AssetsRecord>>> getRecords(@Header("X-SA-AUTH") String token,
                                                          @Query("type") int type,
                                                          @Query("page") int page,
                                                          @Query("count") int count);

        /** Binds an invite code, body: {"code": invite code} */
        @POST("invite/bind")
        Observable<Response<Void>> bindInviteCode(@Header("X-SA-AUTH") String token, @Body Map<String, Object> body);

        /** Accounts I follow */
        @GET("myself/watches")
        Observable<Response<List<WatchAccount>>> getWatches(@Header("X-SA-AUTH") String token,
                                                           @Query("page") int page,
                                                           @Query("count") int count);
    }
}
