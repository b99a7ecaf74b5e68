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
 * 资产（金币、零钱）相关接口，与 AccountAPI 同在 INDEX_AD_ENDPOINT 下，登录态放在 X-SA-AUTH 头里。
 */
public class AssetsApi {

    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public interface Api {
        @GET("assets/info")
        Observable<Response<Assets>> getAssets(@Header("X-SA-AUTH") String token);

        /** 钱包：金币数和零钱（元） */
        @GET("assets/wallet")
        Observable<Response<WalletInfo>> getWallet(@Header("X-SA-AUTH") String token);

        /** 金币兑换零钱，body: {"coin": 金币数}；返回兑换后的钱包 */
        @POST("assets/exchange")
        Observable<Response<WalletInfo>> exchange(@Header("X-SA-AUTH") String token, @Body Map<String, Object> body);

        /** 提现信息：汇率、可提现金币和零钱 */
        @GET("assets/withdraw")
        Observable<Response<WithdrawModel>> getWithdrawInfo(@Header("X-SA-AUTH") String token);

        /** 提现，body: {"money": 元}；返回提现后的信息 */
        @POST("assets/withdraw")
        Observable<Response<WithdrawModel>> withdraw(@Header("X-SA-AUTH") String token, @Body Map<String, Object> body);

        /** 记录，type 0 兑换、1 提现；page 从 1 开始 */
        @GET("assets/records")
        Observable<Response<List<AssetsRecord>>> getRecords(@Header("X-SA-AUTH") String token,
                                                          @Query("type") int type,
                                                          @Query("page") int page,
                                                          @Query("count") int count);

        /** 绑定邀请码，body: {"code": 邀请码} */
        @POST("invite/bind")
        Observable<Response<Void>> bindInviteCode(@Header("X-SA-AUTH") String token, @Body Map<String, Object> body);

        /** 我关注的账号 */
        @GET("myself/watches")
        Observable<Response<List<WatchAccount>>> getWatches(@Header("X-SA-AUTH") String token,
                                                           @Query("page") int page,
                                                           @Query("count") int count);
    }
}
