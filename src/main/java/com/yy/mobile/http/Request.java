package com.yy.mobile.http;

import com.yy.mobile.memory.InnerClassLeakMonitor;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * @param <T> 内部处理以后的最终数据的类型,得到有意义的数据.
 */
public interface Request<T> extends CacheControlable,
                                    Thresholdable,
                                    InnerClassLeakMonitor.IMonitorable {

    /**
     * Default charset.
     */
    String DEFAULT_CHARSET = "UTF-8";

    /**
     * Method type.
     */
    interface Method {
        /**
         * GET request.
         */
        int GET = 0;
        /**
         * POST request.
         */
        int POST = 1;
        /**
         * PUT request.
         */
        int PUT = 2;
        /**
         * DELETE request.
         */
        int DELETE = 3;
    }

    void setSequence(int sequence);

    /**
     * Mark this request as canceled.
     */
    void cancel();

    /**
     * Returns true if this request has been canceled.
     */
    boolean isCanceled();

    void setErrorListener(ResponseErrorListener errorListener);

    ResponseErrorListener getErrorListener();

    void setResponseListener(ResponseListener listener);

    /**
     * Returns a list of extra HTTP headers to go along with this request.
     */
    Map<String, String> getHeaders();

    /**
     * Returns the method type for this request.
     */
    int getMethod();

    /**
     * Returns the host for this request.
     */
    String getHost();

    /**
     * Returns the {@link RequestBody} of this request.
     */
    RequestBody getBody();

    /**
     * Returns the content type of the POST or PUT body.
     */
    @Deprecated
    String getBodyContentType();

    void finish();

    /**
     * {@link ResponseData} -> {@link Response}.
     */
    Response<T> parseResponse();

    void markDelivered();

    ResponseListener getResponseListener();

    ProgressListener getProgressListener();

    void deliverResponse(ResponseData responseData);

    RequestStartListener getRequestStartListener();

    void deliverError(RequestError error);

    boolean isResponseDelivered();

    String getUrl();

    void setUrl(String url);

    Map<String, Object> getExtraParams();

    void postRunnable(Runnable r);

    String getKey();

    void setTag(Object tag);

    Object getTag();

    void setIdentifier(String identifier);

    void setRetryPolicy(RetryPolicy retryPolicy);

    void setShouldCache(boolean shouldCache);

    boolean shouldCache();

    void setPriority(int priority);

    RetryPolicy getRetryPolicy();

    void setBody(String body);

    void setHeaders(Map<String, String> headers);

    long getStartTime();

    void setProgressListener(ProgressListener progressListener);

    void setRequestStartListener(RequestStartListener listener);

    int getPriority();

    void setProgressInfo(ProgressInfo progressInfo);

    Cache getCache();

    void setAsync(boolean isAsync);

    boolean isAsync();

    void setCacheable(boolean isCacheable);

    boolean isCacheable();

    void setCacheKey(String cacheKey);

    int getSequence();

    Cache.Entry getCacheEntry();

    void setCacheEntry(Cache.Entry cacheEntry);

    void setNetwork(Network network);

    Network getNetwork();

    boolean shouldRetry();

    long getEnqueueTime();

    RequestBody getRequestBody();

    Map<String, Object> getHttpParams();
}
