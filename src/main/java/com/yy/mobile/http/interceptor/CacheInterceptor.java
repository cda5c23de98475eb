/*
 * OkHttp interceptor that, when the device reports no network, adds a Cache-Control max-age of 30
 * seconds to the request; with a network the request passes through unchanged.
 */
package com.yy.mobile.http.interceptor;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存拦截器
 *
 */
public class CacheInterceptor implements Interceptor {

    //单位s
    public static final int MAX_AGE_SECONDS = 30;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //无网络时，设置缓存有效期
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
            // max-age on a request asks for a response no older than MAX_AGE_SECONDS, so a fresh
            // enough cached response can answer while offline.
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxAge(MAX_AGE_SECONDS, TimeUnit.SECONDS)
                    .build();
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
        return chain.proceed(request);
    }
}
