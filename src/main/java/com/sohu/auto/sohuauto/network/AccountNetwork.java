/*
 * Lazily builds one Retrofit service for the forum API and hands the same instance to every
 * caller. Because getInstance is synchronized, concurrent first calls still create it only once.
 * getForumTips then issues a GET whose integer count arrives in an AccountResponse.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.account.entitys.AccountResponse;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class AccountNetwork {

    private static AccountService instance;

    public static synchronized AccountService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(AccountService.class, "http://community.example/v5/",
                    new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface AccountService {

        /**
         * A void return with a trailing Callback makes Retrofit run the request asynchronously and
         * deliver the parsed result or the error to the callback.
         */
        @GET("/mobileapp/user/myTopicNewRepliesCount.do")
        void getForumTips(@Query("passport") String passport, @Query("mobile") String mobile,
                          @Query("deviceid") String deviceid, @Query("ostype") String ostype,
                          @Query("token") String token,
                          Callback<AccountResponse<Integer>> callback);
    }
}
