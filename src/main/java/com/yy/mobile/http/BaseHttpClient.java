/*
 * Holds one shared OkHttpClient for the process. Callers can install their own; otherwise the
 * first getOkHttpClient call builds a default client with 10 second timeouts, retry on connection
 * failure and a custom DNS resolver.
 */
package com.yy.mobile.http;

import com.yy.booster.httz.factory.OkHttpEventFactory;
import com.yy.booster.httz.interfaces.IHttpEventHandleListener;
import com.yy.booster.httz.interfaces.IOkHttpEventFetcher;
import com.yy.mobile.http.utils.OkhttpFetcher;
import com.yy.mobile.util.log.MLog;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class BaseHttpClient {
    public static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";
    public static final String GZIP_ENCODING = "gzip";
    public static final String CONTENT_ENCODING_HEADER = "Content-Encoding";
    public static final int TIMEOUT_MILLIS = 10000;
    public static OkHttpClient okHttpClient;

    //==================OkHttp 管理相关===================

    //调用者自己初始化 okHttpClient，方便自定义 OkhttpClient
    public static void initOkHttpClient(OkHttpClient okHttpClient) {
        // A null argument is ignored, leaving any existing client in place; a non-null one
        // replaces it, even after the default has been built.
        if (okHttpClient != null) {
            MLog.debug("BaseHttpClient", "initOkHttpClient okHttpClient is null then set okHttpClient");
            BaseHttpClient.okHttpClient = okHttpClient;
        }
    }

    public static OkHttpClient createOkHttpClient() {
        try {
            OkHttpClient.Builder okHttpBuilder = OkhttpFetcher.INSTANCE.createBuilderWithTagAndDispatch("BaseHttpClient", true);
            // Each build registers one more fetcher in the global event factory, and that
            // fetcher's listener for a call is an Ipv6MonitorEventListener given the nano time
            // passed in.
            OkHttpEventFactory.INSTANCE.addFetcher(new IOkHttpEventFetcher() {
                @Override
                public IHttpEventHandleListener createListener(Call call, long nanoTime) {
                    return new Ipv6MonitorEventListener(nanoTime);
                }
            });
            okHttpBuilder.connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            okHttpBuilder.readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            okHttpBuilder.writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            okHttpBuilder.retryOnConnectionFailure(true);
            return okHttpBuilder
                    .dns(OkHttpDns.getInstance())
                    .build();
        } catch (Exception ex) {
            // Any failure while building is rethrown unchecked, so getOkHttpClient throws rather
            // than returning null.
            throw new RuntimeException(ex);
        }
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // The unlocked check skips locking once a client exists; the second check under the
            // lock keeps two racing threads from both building a client.
            synchronized (BaseHttpClient.class) {
                if (okHttpClient == null) {
                    MLog.debug("BaseHttpClient", "okHttpClient is null then call initDefaultOkhttp");
                    okHttpClient = createOkHttpClient();
                }
            }
        }
        return okHttpClient;
    }
}
