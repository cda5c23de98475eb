/*
 * OkHttp interceptor that passes each request on through the chain and rethrows any failure from
 * proceed unchanged.
 */
package com.baidu.cloud.license.api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        request = newBuilder.build();
        try {
            return chain.proceed(request);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to the generic type lets checked exceptions such as IOException escape without a
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
