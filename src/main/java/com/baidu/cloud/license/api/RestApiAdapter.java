/*
 * Lazily builds one shared Retrofit instance. It uses an OkHttp client with an on-disk response
 * cache under files/httpcache, capped at 50 * 1024 * 1024 = 52,428,800 bytes. The client has
 * 30-second timeouts and CacheControlInterceptor, and Retrofit points it at the SDKHttpConfig host
 * with RxJava call adapters and Gson conversion.
 */
package com.baidu.cloud.license.api;

import com.baidu.cloud.license.LicenseManager;
import com.baidu.cloud.license.SDKHttpConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiAdapter {

    private static Retrofit retrofit;

    public static Retrofit getInstance() {
        // The first call needs LicenseManager's context; after that the host and cache settings
        // are fixed, so later config changes are not picked up.
        if (retrofit == null) {
            // 设置缓存路径
            File httpCacheDirectory = new File(LicenseManager.getContext().getFilesDir()
                    .getAbsolutePath() + File.separator + "httpcache");
            // 设置缓存 50M
            Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CacheControlInterceptor())
                    .cache(cache)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL whose path does not end in "/", so the host value must
            // end with one.
            String url = SDKHttpConfig.getHOST();
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
