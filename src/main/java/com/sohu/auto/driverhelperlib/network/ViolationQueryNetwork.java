/*
 * Sends violation queries for a city and posts results back, together with the reply shape that
 * carries a result, delegation details and an rid. query posts a JSON object, and
 * submitQueryResult posts to the same path with a raw body. The caller reads the reply's status,
 * result, delegation and rid fields. One service is created lazily and reused.
 */
package com.sohu.auto.driverhelperlib.network;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.driverhelperlib.entity.BaseEntity;
import com.sohu.auto.driverhelperlib.entity.ViolationQueryResult;
import com.sohu.auto.driverhelperlib.network.base.BaseErrorHandler;
import com.sohu.auto.driverhelperlib.protocol.ProtocolDef;
import com.sohu.auto.driverhelperlib.utils.NetworkUtil;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedInput;

public class ViolationQueryNetwork {

    public class Delegation {
        public String type;
        public String host;
        public Integer port;
        public String content;
        public String hint;
        public String mime;
        public String payload;
    }

    public class QueryResult extends BaseEntity {
        public Integer status;
        public String msg;
        public ViolationQueryResult result;
        public Delegation delegation;
        public String rid;
    }

    public interface ViolationQueryService {
        @Headers("Content-type:application/json")
        @POST("/vioquery/{citycode}")
        public void query(@Path("citycode") Integer cityCode, @Body JSONObject body, Callback<QueryResult> callback);

        /**
         * The gzip header only labels the body; Retrofit sends the TypedInput bytes unchanged, so
         * the caller must supply already-compressed JSON.
         */
        @Headers({"Content-type:application/json", "Content-Encoding:gzip"})
        @POST("/vioquery/{citycode}")
        public void submitQueryResult(@Path("citycode") Integer cityCode, @Body TypedInput queryResult, Callback<QueryResult> callback);
    }

    private static ViolationQueryService instance;

    /**
     * The method lock already serialises callers; the inner check under the class lock repeats the
     * null test before the one-time build.
     */
    public static synchronized ViolationQueryService getInstance() {
        if (instance == null) {
            synchronized (ViolationQueryService.class) {
                if (instance == null) {
                    instance = NetworkUtil.getService(ViolationQueryService.class, ProtocolDef.AVES_HOSE, new BaseErrorHandler());
                }
            }
        }
        return instance;
    }
}
