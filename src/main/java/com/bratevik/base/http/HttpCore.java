/*
 * Sends POST requests asynchronously through one shared OkHttpClient, which passes every call
 * through HeaderInterceptor. enqueuePost parses the URL and adds each params entry as a query
 * parameter. It sends the body as application/octet-stream and sets each credential as a header
 * only when it is non-empty. The outcome goes to HttpDataCallBack on OkHttp's callback thread. A
 * URL that cannot be parsed fails at once on the caller's thread, before any request is built.
 */
package com.bratevik.base.http;

import com.bratevik.base.http.callback.HttpDataCallBack;
import com.bratevik.base.http.interceptor.HeaderInterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP transport of the svc channel: posts request bodies with the caller's credentials as headers
 * and parameters in the query.
 */
public final class HttpCore {
    private static final HttpCore INSTANCE = new HttpCore();
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * A single client for the process, so every post shares one connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();

    public static HttpCore getInstance() {
        return INSTANCE;
    }

    /**
     * callback is called on every path, so it must not be null; null params add no query, and null
     * data sends an empty body.
     */
    public void enqueuePost(String url, String traceId, String webToken, String yyCookies, String passport,
                            String password, byte[] data, Map<String, String> params, final HttpDataCallBack callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            // The request argument is null here because none was built, and the failure is
            // reported synchronously.
            callback.onFail(null, new IllegalArgumentException("bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter percent-encodes the pair; for example, the entry a to "b c"
                // becomes ?a=b%20c.
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build())
                .post(RequestBody.create(OCTET_STREAM, data == null ? new byte[0] : data));
        addHeader(builder, "traceid", traceId);
        addHeader(builder, "webtoken", webToken);
        addHeader(builder, "Cookie", yyCookies);
        addHeader(builder, "passport", passport);
        addHeader(builder, "password", password);
        final Request request = builder.build();
        // enqueue returns at once; OkHttp runs the call on its dispatcher threads and calls back
        // on them.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP status, including 4xx and 5xx, is reported as success; the Response is
                // not closed here, so the callback is left to consume it.
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Skips null and empty values, so an absent credential sends no header at all; header()
     * replaces any earlier value of the same name.
     */
    private static void addHeader(Request.Builder builder, String name, String value) {
        if (value != null && !value.isEmpty()) {
            builder.header(name, value);
        }
    }
}
