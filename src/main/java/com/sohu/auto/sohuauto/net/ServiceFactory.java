/*
 * Builds Retrofit service proxies for a base URL. The proxies return RxJava types, and their JSON
 * is parsed by one shared lenient Gson converter. Each call builds a new OkHttp client that sets
 * headers through TokenInterceptor, answers auth challenges with TokenAuthenticator, and keeps
 * cookies in a TokenCookieJar. Connect, read and write each time out after 7 seconds. All clients
 * share one disk cache, which is created lazily.
 */
package com.sohu.auto.sohuauto.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.sohu.auto.base.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory
{

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    private static final long CONNECTION_TIMEOUT = 7;

    /**
     * A single Cache serves every client, so the same directory is not opened by several Cache
     * objects.
     */
    private static Cache sharedCache;

    private static final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(
            new GsonBuilder().setLenient()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                    .create());

    /**
     * Each call builds a fresh Retrofit and OkHttpClient, so callers reuse the returned proxy
     * rather than calling this per request.
     */
    public static <S> S createService(String endpoint, Class<S> serviceClass)
    {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(endpoint)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(gsonConverterFactory)
                .client(getOkHttpClient(new TokenInterceptor(), new TokenAuthenticator()));
        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    private static OkHttpClient getOkHttpClient(Interceptor interceptor, Authenticator authenticator)
    {
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        // A null interceptor or authenticator is skipped; createService always passes both.
        if (interceptor != null)
        {
            okClientBuilder.addInterceptor(interceptor);
        }
        okClientBuilder.cookieJar(new TokenCookieJar());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor is in the chain but writes nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okClientBuilder.addInterceptor(httpLoggingInterceptor);
        if (authenticator != null)
        {
            okClientBuilder.authenticator(authenticator);
        }
        File baseDir = BaseApplication.getBaseApplication().getCacheDir();
        // If getCacheDir returns null, the client runs with no HTTP cache.
        if (baseDir != null)
        {
            final File cacheDir = new File(baseDir, "HttpResponseCache");
            okClientBuilder.cache(getSharedCache(cacheDir));
        }
        okClientBuilder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);

        return okClientBuilder.build();
    }

    /**
     * synchronized so concurrent first calls create just one Cache. Later calls return that Cache
     * whatever cacheDir they pass.
     */
    private static synchronized Cache getSharedCache(File cacheDir)
    {
        if (sharedCache == null)
        {
            sharedCache = new Cache(cacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE);
        }
        return sharedCache;
    }

}
