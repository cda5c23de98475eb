/*
 * Holds all of a request's state in public fields that the network layer and subclasses read and
 * set, mostly through the Request interface's getters and setters. A network answer enters through
 * deliverResponse(ResponseData), which calls the parseNetworkResponse hook and then posts either
 * the result to the response listener or the error to the error listener. Progress travels the
 * same way: setProgressInfo posts to the progress listener. Every one of these hand-offs goes
 * through postRunnable. Cancellation is a shared atomic flag that the posted success runnable
 * checks and that also aborts the current Network.
 */
package com.yy.mobile.http;

import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.RequestBody;

/**
 * Base of all requests: holds the url, listeners, cache and retry settings, parses the network
 * answer with {@link #parseNetworkResponse} and delivers the result or the error on the main thread.
 */
public abstract class BaseRequest<T> implements Request<T> {

    /**
     * Defaults for the retry policy built below: a 10000 ms timeout, one retry and a backoff
     * multiplier of 1, so shouldRetry is true unless the policy is replaced.
     */
    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public String url;
    public int method = Method.GET;
    public Cache mCache;
    public Network network;
    public CacheController cacheController = new DefaultCacheController();
    /**
     * Set by parseNetworkResponse; it stays null when a subclass leaves that hook empty, and then
     * deliverResponse calls no listener at all.
     */
    public Response<T> parsedResponse;
    public ResponseListener<T> responseListener;
    public ResponseErrorListener errorListener;
    public ProgressListener progressListener;
    public RequestStartListener requestStartListener;
    public RetryPolicy retryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    public RequestLeakListener leakListener;
    /**
     * Atomic so that a cancel from one thread is seen by the main-thread runnable that checks it
     * before delivering.
     */
    public final AtomicBoolean canceled = new AtomicBoolean(false);
    public Map<String, String> headers = new HashMap<String, String>();
    public Map<String, Object> httpParams = new HashMap<String, Object>();
    public Map<String, Object> extraParams = new HashMap<String, Object>();
    public Cache.Entry cacheEntry;
    public String cacheKey;
    public String identifier;
    public String body;
    public Object tag;
    public int sequence;
    public int priority;
    /**
     * shouldCache() needs both this flag and cacheable; either one false turns caching off.
     */
    public boolean shouldCache = true;
    public boolean cacheable = true;
    public boolean async = true;
    public boolean responseDelivered;
    /**
     * Both times are taken when the object is built, in milliseconds since the epoch.
     */
    public long startTime = System.currentTimeMillis();
    public long enqueueTime = System.currentTimeMillis();

    public BaseRequest(Cache cache, String url, ResponseListener<T> listener, ResponseErrorListener errorListener) {
        this(cache, url, listener, errorListener, null);
    }

    public BaseRequest(Cache cache, String url, ResponseListener<T> listener, ResponseErrorListener errorListener,
                       ProgressListener progressListener) {
        this.mCache = cache;
        this.url = url;
        this.responseListener = listener;
        this.errorListener = errorListener;
        this.progressListener = progressListener;
        // Every request starts with a plain BaseNetwork; setNetwork can replace it, for example
        // with a DownloadNetwork that writes the body to a file.
        this.network = new BaseNetwork();
    }

    /**
     * Turns the raw answer into {@link #parsedResponse}; requests that answer by other means
     * leave it as it is.
     */
    public void parseNetworkResponse(ResponseData response) {
    }

    @Override
    public void deliverResponse(ResponseData responseData) {
        // Parsing runs on the calling thread; only the hand-off to the listeners is posted.
        parseNetworkResponse(responseData);
        final Response<T> response = parsedResponse;
        // No parsed response means no callback of either kind.
        if (response == null) {
            return;
        }
        // A failed parse is routed to deliverError with the Response's own error object.
        if (!response.isSuccess()) {
            deliverError(response.error);
            return;
        }
        postRunnable(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the runnable runs, not when it is posted, so a
                // cancel that lands between the two still suppresses the result.
                if (!isCanceled()) {
                    deliverResponse(response.result);
                }
            }
        });
    }

    /**
     * Hands the parsed result to the response listener (main thread).
     */
    public void deliverResponse(T response) {
        // The field is read once into a local so that a listener cleared by another thread between
        // the null check and the call cannot cause a NullPointerException; the error and progress
        // paths do the same.
        ResponseListener<T> listener = responseListener;
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(final RequestError error) {
        // Errors are always posted, so the listener runs on the main thread even when deliverError
        // is called from a worker.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                ResponseErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        });
    }

    public void postProgress(final ProgressInfo progressInfo) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                ProgressListener listener = progressListener;
                if (listener != null) {
                    listener.onProgress(progressInfo);
                }
            }
        });
    }

    @Override
    public void setProgressInfo(ProgressInfo progressInfo) {
        postProgress(progressInfo);
    }

    @Override
    public void postRunnable(Runnable r) {
        // Success, error and progress delivery all end here, so overriding postRunnable moves
        // every listener call of this class to another thread or runs them inline.
        YYTaskExecutor.postToMainThread(r);
    }

    public boolean shouldRetry() {
        // With the default policy getMaxRetries is 1, giving true; a null policy or a zero retry
        // count gives false.
        return retryPolicy != null && retryPolicy.getMaxRetries() > 0;
    }

    public RequestBody buildRequestBody() {
        // The default body is null; subclasses that send a body override this, and both getBody
        // and getRequestBody lead here.
        return null;
    }

    @Override
    public RequestBody getBody() {
        return buildRequestBody();
    }

    public RequestBody getRequestBody() {
        return getBody();
    }

    public Map<String, Object> getHttpParams() {
        return httpParams;
    }

    public long getEnqueueTime() {
        return enqueueTime;
    }

    public String getTrafficType() {
        // Fixed traffic class and level for every request of this base type; a subclass overrides
        // these to change them.
        return "NormalTraffic";
    }

    public int getTrafficLevel() {
        return 1;
    }

    public void setLeakListener(RequestLeakListener leakListener) {
        this.leakListener = leakListener;
    }

    public RequestLeakListener getLeakListener() {
        return leakListener;
    }

    @Override
    public Object[] getWatchObjects() {
        // The array holds the three listener references as they are at the time of the call, nulls
        // included.
        return new Object[]{responseListener, errorListener, progressListener};
    }

    @Override
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public void cancel() {
        // Setting the flag first means loops that poll isCanceled, such as
        // DownloadNetwork.writeBody after each chunk, stop at their next check; the abort is
        // skipped when no network is set.
        canceled.set(true);
        Network n = network;
        if (n != null) {
            n.abort();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled.get();
    }

    @Override
    public void setErrorListener(ResponseErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public ResponseErrorListener getErrorListener() {
        return errorListener;
    }

    @Override
    public void setResponseListener(ResponseListener listener) {
        this.responseListener = listener;
    }

    @Override
    public ResponseListener getResponseListener() {
        return responseListener;
    }

    @Override
    public ProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public RequestStartListener getRequestStartListener() {
        return requestStartListener;
    }

    @Override
    public void setRequestStartListener(RequestStartListener listener) {
        this.requestStartListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        // Merges into the existing map: a null argument is ignored, new keys are added, and a key
        // already present takes the new value.
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getHost() {
        return com.yy.mobile.http.httpsparser.HttpsParser.extractHost(url);
    }

    @Override
    @Deprecated
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + DEFAULT_CHARSET;
    }

    @Override
    public void finish() {
        // Only the leak listener is dropped; the response, error and progress listeners stay set.
        leakListener = null;
    }

    @Override
    public Response<T> parseResponse() {
        return parsedResponse;
    }

    @Override
    public void markDelivered() {
        responseDelivered = true;
    }

    @Override
    public boolean isResponseDelivered() {
        return responseDelivered;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    @Override
    public String getKey() {
        // Example: with cacheKey still null the url itself is the key; after setCacheKey("k") the
        // key is "k" whatever the url.
        return cacheKey != null ? cacheKey : url;
    }

    @Override
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    @Override
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    @Override
    public boolean shouldCache() {
        // Example: setShouldCache(true) followed by setCacheable(false) gives false.
        return shouldCache && cacheable;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public Cache getCache() {
        return mCache;
    }

    @Override
    public void setAsync(boolean isAsync) {
        this.async = isAsync;
    }

    @Override
    public boolean isAsync() {
        return async;
    }

    @Override
    public void setCacheable(boolean isCacheable) {
        this.cacheable = isCacheable;
    }

    @Override
    public boolean isCacheable() {
        return cacheable;
    }

    @Override
    public Cache.Entry getCacheEntry() {
        return cacheEntry;
    }

    @Override
    public void setCacheEntry(Cache.Entry cacheEntry) {
        this.cacheEntry = cacheEntry;
    }

    @Override
    public void setNetwork(Network network) {
        this.network = network;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public void setCacheController(CacheController cc) {
        this.cacheController = cc;
    }

    @Override
    public CacheController getCacheController() {
        return cacheController;
    }

    @Override
    public String getThresholdKey() {
        return DEFAULT_KEY;
    }

    @Override
    public int getThreshold() {
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{url=" + url + ", tag=" + tag + "}";
    }
}
