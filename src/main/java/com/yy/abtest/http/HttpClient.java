/*
 * Sends GET requests through one shared OkHttpClient and reports each outcome to an IHttpCallback
 * on an OkHttp worker thread. The client is built once in a static initializer with 10-second
 * connect, read and write timeouts, retry on connection failure, and OkHttpDns as its resolver, so
 * host names go through GslbDns before the system resolver. Each request carries a fresh x-traceid
 * header.
 */
package com.yy.abtest.http;

import com.yy.abtest.http.dns.OkHttpDns;
import com.yy.abtest.utils.YYSDKLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient implements IHttpClient {
    public static final String TAG = "HttpClient";
    public static final int TIMEOUT_MS = 10000;
    public static HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static OkHttpClient client = createOkHttpClient();

    public static OkHttpClient createOkHttpClient() {

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.retryOnConnectionFailure(true);
            builder.dns(OkHttpDns.getInstance());
            return builder.build();
        } catch (Exception e) {
            // Rethrowing unchecked makes a build failure surface as an error while the class is
            // being initialized.
            throw new RuntimeException(e);
        }
    }

    /**
     * The trace id is a random UUID, a dash, then the local time to the minute as twelve digits
     * (yyyyMMddHHmm); if formatting throws, the id ends with the dash.
     */
    private String buildTraceId() {
        StringBuilder sb = new StringBuilder();
        sb.append(UUID.randomUUID().toString());
        sb.append("-");

        try {
            sb.append(new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis())));
        } catch (Exception e) {
            YYSDKLog.error("HttpClientException: " + e.getMessage());
        }

        return sb.toString();
    }

    @Override
    public void request(IRequest request, final IHttpCallback callback) {

        String traceId = buildTraceId();

        Request okRequest = new Request.Builder()
                .url(request.getUrl())
                .addHeader("x-traceid", traceId)
                .build();

        client.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YYSDKLog.error("HttpClientonFailure: " + e.getMessage());
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read once, while the IResponse is being built, because OkHttp's body
                // stream can be consumed only once; getBody then returns the cached string.
                callback.onResponse(new IResponse() {
                    final String body = response.body().string();

                    @Override
                    public int getCode() {
                        if (response != null) {
                            return response.code();
                        } else {
                            return -1;
                        }
                    }

                    @Override
                    public String getBody() {
                        return body;
                    }
                });
            }
        });
    }
}
