/*
 * Builds the Retrofit service for the price-inquiry order endpoint on the partners host and
 * defines its response entity. getInstance also sets up a converter that reads a GBK-encoded body
 * into one string. postAskQueryOrder sends user, phone, trim, promotion, series, dealer, city and
 * gender as query parameters. The parsed reply is a ResponseJson carrying a status code and
 * message.
 */
package com.sohu.auto.sohuauto.network;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;
import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.Callback;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class AskQueryNetwork {

    private static AskQueryService instance;

    public static synchronized AskQueryService getInstance() {
        // Each call builds a new service and overwrites the stored field, so the instance is not
        // reused between calls.
        instance = NetworkUtil.getService(AskQueryService.class, "http://partners.example",
                new BaseNetwork.BaseErrorHandler());
        // Sets up a converter for the same host that turns a GBK response body into a single
        // string.
        NetworkUtil.getAdapterBuilder("http://partners.example").setConverter(new Converter() {

            // Reads the GBK-encoded response body as a plain string
            @Override
            public Object fromBody(TypedInput body, Type type) throws ConversionException {
                InputStreamReader isr = null;
                // Starts empty, so an empty body yields an empty string.
                String str = "";
                try {
                    isr = new InputStreamReader(body.in(), "gbk");
                    BufferedReader br = new BufferedReader(isr);
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        // Line breaks are dropped: lines "ab" and "cd" become "abcd".
                        str += line;
                    }
                } catch (IOException e) {
                    throw new ConversionException(e);
                } catch (JsonParseException e) {
                    throw new ConversionException(e);
                } finally {
                    // Closing the reader also closes the body stream; a close failure is ignored
                    // so the text already read is still returned.
                    if (isr != null) {
                        try {
                            isr.close();
                        } catch (IOException e) {
                        }
                    }
                }
                return str;
            }

            @Override
            public TypedOutput toBody(Object object) {
                // Returning null means this converter cannot build request bodies; the service
                // only sends GET query parameters.
                return null;
            }

        });
        return instance;
    }

    public interface AskQueryService {

        /**
         * gender is a boxed Boolean, so callers may pass null as well as true or false.
         */
        @GET("/order/create")
        void postAskQueryOrder(@Query("user_name") String user_name, @Query("mobile") String phone,
                               @Query("model_id") String trimmId, @Query("active_id") String promotionID,
                               @Query("mark") String mark, @Query("serise_id") String seriseId,
                               @Query("dealer_id") String dealerId, @Query("city_code") String cityCode,
                               @Query("sex") Boolean gender, Callback<ResponseJson> callback);
    }

    /**
     * 询底价返回数据实体
     *
     */
    public static class ResponseJson extends BaseEntity {

        /**
         * 状态码
         */
        @SerializedName("status")
        private int status;
        /**
         * 信息
         */
        @SerializedName("message")
        private String msg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }

}
