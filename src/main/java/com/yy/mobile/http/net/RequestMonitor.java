/*
 * Runs one Request on a worker thread: it skips the request if cancelled, performs the network
 * call, delivers the response or error, and writes the cache. Every exit path unwatches the
 * request in InnerClassLeakMonitor and clears its leak listener, so a later leak report no longer
 * cancels it. Failures are logged and delivered as RequestError; in debuggable builds, errors
 * whose message contains " thread " are rethrown instead.
 */
package com.yy.mobile.http.net;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.BaseRequest;
import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestLeakListener;
import com.yy.mobile.http.ResponseData;
import com.yy.mobile.memory.InnerClassLeakMonitor;
import com.yy.mobile.util.log.MLog;

public class RequestMonitor implements Runnable {
    public static final String TAG = "RequestMonitor";

    public Request request;

    public RequestMonitor(Request request) {
        this.request = request;
    }

    /**
     * Hands the error to the request's own error delivery; a RequestError is passed on as is.
     */
    public static void failRequest(Request<?> request, RequestError error) {
        request.deliverError(error);
    }

    @Override
    public void run() {
        try {
            // A cancelled request only gets a body noting the discard; no response or error is
            // delivered.
            if (request.isCanceled()) {
                StringBuilder canceledReason = new StringBuilder();
                canceledReason.append(this.getClass().getName());
                canceledReason.append(" Network discard cancelled");
                request.setBody(canceledReason.toString());
                if (request instanceof BaseRequest) {
                    BaseRequest baseRequest = (BaseRequest) request;
                    InnerClassLeakMonitor.getInstance().unwatch(baseRequest);
                    baseRequest.setLeakListener(null);
                }

                return;
            }
            if (request.getRequestStartListener() != null) {
                request.getRequestStartListener().onStart();
            }
            // Perform the network request.
            ResponseData networkResponse = request.getNetwork().performRequest(request);

            // If the response came from cache AND we delivered a response already,
            // we're done -- don't deliver a second identical response.
            if (networkResponse == null || (networkResponse.fromCache && request.isResponseDelivered())) {
                // With no network response, or a cached one after a response was already
                // delivered, nothing more is delivered and only the leak watch is cleared.
                if (request instanceof BaseRequest) {
                    BaseRequest baseRequest = (BaseRequest) request;
                    InnerClassLeakMonitor.getInstance().unwatch(baseRequest);
                    baseRequest.setLeakListener(null);
                }
                return;
            }

            // Deliver the response here on the worker thread.
            request.deliverResponse(networkResponse);
            // markDelivered lets the check above drop a later cached copy of this response.
            request.markDelivered();
            request.finish();
            // Write to cache if applicable.
            if (request.shouldCache() && request.parseResponse().cacheEntry != null) {
                // parseResponse is called again here to read its cacheEntry, which is stored under
                // getKey().
                request.getCache().put(request.getKey(), request.parseResponse().cacheEntry);
            }
            if (request instanceof BaseRequest) {
                BaseRequest baseRequest = (BaseRequest) request;
                InnerClassLeakMonitor.getInstance().unwatch(baseRequest);
                baseRequest.setLeakListener(null);
            }

        } catch (RequestError requestError) {
            try {
                // checkThreadError runs before failRequest, so when it throws, delivery is skipped
                // and only the finally cleanup runs before the exception leaves run.
                MLog.errorWithThrowableTag(TAG, "request :" + request, requestError);
                checkThreadError(requestError);
                failRequest(request, requestError);
            } finally {
                if (request instanceof BaseRequest) {
                    BaseRequest baseRequest = (BaseRequest) request;
                    InnerClassLeakMonitor.getInstance().unwatch(baseRequest);
                    baseRequest.setLeakListener(null);
                }
            }

        } catch (Throwable throwable) {
            try {
                // Anything else, including exceptions from deliverResponse or from the cache write
                // after delivery, is wrapped in a RequestError and delivered.
                MLog.errorWithThrowableTag(TAG, "request :" + request, throwable);
                checkThreadError(throwable);
                request.deliverError(new RequestError(throwable));
            } finally {
                if (request instanceof BaseRequest) {
                    BaseRequest baseRequest = (BaseRequest) request;
                    InnerClassLeakMonitor.getInstance().unwatch(baseRequest);
                    baseRequest.setLeakListener(null);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "YYRequest{" + request.getUrl() + "}";
    }

    public static void checkThreadError(Throwable throwable) {
        // Only debuggable builds rethrow; otherwise this returns and the caller goes on to deliver
        // the error.
        if (BasicConfig.getInstance().isDebuggable()) {
            String message = throwable.getMessage();
            if (message != null) {
                if (message.contains(" thread ")) {
                    throw new RuntimeException(throwable);
                }
            }
        }
    }
}
