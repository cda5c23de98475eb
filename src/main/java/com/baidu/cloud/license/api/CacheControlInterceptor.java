package com.baidu.cloud.license.api;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Licence answers are always asked of the server, never taken from the cache.
 */
class CacheControlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
        return chain.proceed(request);
    }
}
