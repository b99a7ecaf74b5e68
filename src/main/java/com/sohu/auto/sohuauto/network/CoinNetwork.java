/*
 * Lazily caches one Retrofit service for the credits API on the mobile API host.
 * getUserCreditsInfo is overloaded on the same path, with one form adding a redirect query
 * parameter. Both forms return a UserLoginResult wrapped in CreditsBaseJson. getTaskList and
 * updateCredits are keyed by uid and return a task list and an Integer respectively.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.entities.net.UserLoginResult;
import com.sohu.auto.sohuauto.modules.account.entitys.CreditsBaseJson;
import com.sohu.auto.sohuauto.modules.account.entitys.TaskInfo;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class CoinNetwork {

    private static AccountService instance;

    public static synchronized AccountService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(AccountService.class, "http://mobileapi.example/",
                    new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface AccountService {

        @GET("/credits/api/user/autologin")
        void getUserCreditsInfo(@Query("mobile") String mobile,
                                @Query("redirect") String redirectStr,
                                Callback<CreditsBaseJson<UserLoginResult>> callback);

        /**
         * Same endpoint without redirect; Java picks this overload by argument count, so the URL
         * carries only mobile.
         */
        @GET("/credits/api/user/autologin")
        void getUserCreditsInfo(@Query("mobile") String mobile,
                                Callback<CreditsBaseJson<UserLoginResult>> callback);

        @GET("/credits/api/user/task/index")
        void getTaskList(@Query("uid") String uid,
                         Callback<CreditsBaseJson<List<TaskInfo>>> callback);

        /**
         * Sends uid and taskType, and the callback receives an Integer inside CreditsBaseJson.
         */
        @GET("/credits/api/user/task/update")
        void updateCredits(@Query("uid") String uid,
                           @Query("taskType") String taskType,
                           Callback<CreditsBaseJson<Integer>> callback);
    }
}
