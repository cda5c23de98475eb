/*
 * Sets up an uncached upload request with a retry policy, its own traffic tag and progress
 * reporting. It decodes any response body into a String using the charset named in the response
 * headers.
 */
package com.yy.mobile.http;

import java.io.UnsupportedEncodingException;

/**
 * 上传请求
 */
public class AbstractUploadRequest<T> extends BaseRequest {
    /**
     * 默认超时6s
     */
    public static final int TIMEOUT_MS = 6000;
    /**
     * 最大重试次数
     */
    public static final int MAX_RETRIES = 3;

    public static final float BACKOFF_MULTIPLIER = 0.4f;

    /**
     * Never null after construction, because a missing argument is replaced by a
     * DefaultRequestParam.
     */
    public RequestParam requestParam;

    /**
     * 上传流量标志
     */
    public static final String TRAFFIC_TYPE = "UploadTraffic";


    /**
     * @param url           请求链接
     * @param requestInfo   请求参数
     * @param listener      请求成功回调
     * @param errorListener 请求失败回调
     */
    public AbstractUploadRequest(String url, RequestParam requestInfo, ResponseListener<T> listener, ResponseErrorListener errorListener) {
        this(url, requestInfo, listener, errorListener, null);
    }


    public AbstractUploadRequest(String url, RequestParam requestInfo, ResponseListener<T> listener, ResponseErrorListener errorListener, ProgressListener progress) {
        super(new NoCache(), url, listener, errorListener);
        // Both constructors set method to 1, the same value getMethod returns.
        method = 1;
        this.progressListener = progress;
        requestParam = requestInfo;
        if (requestParam == null) {
            requestParam = new DefaultRequestParam();
        }
        setShouldCache(false);
        // The default retry setup is a 6000 ms timeout, 3 retries and a 0.4 backoff multiplier;
        // the other constructor takes a caller-supplied policy instead.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES,
                BACKOFF_MULTIPLIER));
    }


    @Override
    public String getTrafficType() {
        return TRAFFIC_TYPE;
    }


    public AbstractUploadRequest(String url, RequestParam requestInfo, ResponseListener<T> listener, ResponseErrorListener errorListener, ProgressListener progress, RetryPolicy retry) {
        super(new NoCache(), url, listener, errorListener);
        method = 1;
        this.progressListener = progress;
        requestParam = requestInfo;
        if (requestParam == null) {
            requestParam = new DefaultRequestParam();
        }
        setShouldCache(false);
        setRetryPolicy(retry);
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public void parseNetworkResponse(ResponseData response) {
        HttpLog.logDebug(getClass().getName() + " parse network response url=" + url);
        String parsed;
        try {
            // An unsupported charset name falls back to the platform default charset rather than
            // failing the parse.
            parsed = new String(response.data, HttpHeaderParser.getCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // The result is stored in parsedResponse together with cache metadata built from the
        // headers, instead of being returned.
        parsedResponse = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response, cacheController, this));
    }

    /**
     * Wraps the byte counts in a ProgressInfo and posts it, for example 512 of 2048 bytes.
     */
    public void onProgress(long bytes, long totalSize) {
        postProgress(new ProgressInfo(bytes, totalSize));
    }
}
