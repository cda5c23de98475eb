/*
 * Logs every request that passes through this OkHttp interceptor and the response it gets, with
 * the round-trip time. It also reads the whole response body into a string for the log and returns
 * a rebuilt response in place of the original one.
 */
package com.bratevik.base.http.interceptor;

import com.bratevik.utils.YLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HeaderInterceptor implements Interceptor {

    public static final String TAG = "HeaderInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        YLog.info(TAG, "Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers());

        long t1 = System.nanoTime();

        // Proceeds with the request fetched again from the chain, which is the same object logged
        // above.
        Response response = chain.proceed(chain.request());
        long t2 = System.nanoTime();

        // The nanoTime difference divided by 1e6 gives milliseconds, e.g. 2,500,000 ns prints as
        // 2.5ms.
        YLog.info(TAG, "Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers());

        // The content type is captured before string() consumes the body, so the rebuilt body
        // keeps the original media type.
        MediaType mediaType = response.body().contentType();
        String content = response.body().string();
        YLog.info(TAG, "response.body().string():" + content);

        YLog.info(TAG, "chain.proceed(request):" + response.toString());

        // 响应体已被读取，需用读取到的内容重新构建
        Response.Builder builder = response.newBuilder();
        String header = "HeaderInterceptor";
        // header() replaces any existing Authorization value on the response rather than adding a
        // second one.
        Response build = builder.header("Authorization", header).body(ResponseBody.create(mediaType, content)).build();

        return build;
    }
}
