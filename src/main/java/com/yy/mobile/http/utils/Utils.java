/*
 * Holds one shared byte-array pool and a helper that reports a request's URL. traceRequest passes
 * the chain's current request with the URL to BaseNetwork, and the chain itself with the URL to
 * OkHttpEventFactory.
 */
package com.yy.mobile.http.utils;

import com.yy.booster.httz.factory.OkHttpEventFactory;
import com.yy.mobile.http.BaseNetwork;
import com.yy.mobile.http.ByteArrayPool;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public final class Utils {

    public static int poolSize = 4096;
    /**
     * Built once at class load from poolSize's initial 4096, so assigning poolSize later does not
     * resize this pool.
     */
    public static final ByteArrayPool byteArrayPool = new ByteArrayPool(poolSize);


    public static ByteArrayPool getByteArrayPool(){
        return byteArrayPool;
    }


    /**
     * 发起网络请求时截获URL和网络信息.
     */
    public static void traceRequest(Interceptor.Chain chain, HttpUrl httpUrl) {

        Request request = chain.request();

        BaseNetwork.notifyUrlChanged(request, httpUrl.toString());
        OkHttpEventFactory.notifyUrlChange(chain,httpUrl);

    }

}
