package com.sohu.auto.base.net;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.entity.NullOnEmptyConverterFactory;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.utils.TimeManager;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务工厂: retrofit2 + okhttp3 + gson + RxJava1. 每个请求带上 Session 的 User-Agent.
 */
public class ServiceFactory {

    /**
     * 10 * 1024 * 1024 bytes of disk cache.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final long CONNECTION_TIMEOUT = 7;

    private static final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(
            new GsonBuilder().setLenient()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                    .create());

    private static OkHttpClient sClient;

    private ServiceFactory() {
    }

    public static <S> S createService(String endpoint, Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(endpoint)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // an empty body (e.g. 204 for Response<Void>) gives null instead of a parse error
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(gsonConverterFactory)
                .client(getOkHttpClient())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * One client for all services, so they share the connection pool and the cache.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new UserAgentInterceptor());
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(logging);
            if (BaseApplication.getBaseApplication() != null) {
                File baseDir = BaseApplication.getBaseApplication().getCacheDir();
                if (baseDir != null) {
                    builder.cache(new Cache(new File(baseDir, "HttpResponseCache"), HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
                }
            }
            builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
            sClient = builder.build();
        }
        return sClient;
    }

    /**
     * Sets the app's user agent (Session.init) on each request when one is known, and keeps the
     * server time from the answers.
     */
    private static class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String ua = BaseApplication.getBaseApplication() == null ? null : Session.getInstance().getUserAgent();
            if (!TextUtils.isEmpty(ua)) {
                request = request.newBuilder().header("User-Agent", ua).build();
            }
            Response response = chain.proceed(request);
            // the server's clock (SecureUtils.getServerTime) follows the Date of each answer
            Date serverDate = response.headers().getDate("Date");
            if (serverDate != null) {
                TimeManager.getInstance().syncServerTime(serverDate.getTime());
            }
            return response;
        }
    }
}
