/*
 * Sits between a BaseRequest and its listeners so they can be detached. bind stores the request's
 * three listeners and installs itself in their place, and each callback forwards to the stored
 * one. release drops all three references and tells a still-attached error listener about it.
 */
package com.yy.mobile.http;

import com.yy.mobile.util.log.MLog;

/**
 * 用来检测由于监听未释放原因导致的内存泄漏
 */
public final class RequestLeakListener implements
        ResponseListener, ResponseErrorListener, ProgressListener {
    public static final String TAG = "RequestLeakListener";

    public ResponseListener responseListener = null;
    public ResponseErrorListener errorListener = null;
    public ProgressListener progressListener = null;

    @Override
    public void onResponse(Object response) {
        // Each callback copies its field to a local first, so a release on another thread between
        // the check and the call cannot dereference null.
        ResponseListener listener = responseListener;
        if (null != listener) {
            listener.onResponse(response);
        }
    }

    @Override
    public void onErrorResponse(RequestError error) {
        ResponseErrorListener listener = errorListener;
        if (null != listener) {
            listener.onErrorResponse(error);
        }
    }

    @Override
    public void onProgress(ProgressInfo progressInfo) {
        ProgressListener listener = progressListener;
        if (null != listener) {
            listener.onProgress(progressInfo);
        }
    }

    public void bind(BaseRequest request) {
        // The listeners are read before this object replaces them; in the other order it would
        // store itself and forward to itself without end.
        responseListener = request.getResponseListener();
        errorListener = request.getErrorListener();
        progressListener = request.getProgressListener();

        request.setResponseListener(this);
        request.setErrorListener(this);
        request.setProgressListener(this);
    }

    public void release() {
        ResponseErrorListener errorLsn = errorListener;

        responseListener = null;
        errorListener = null;
        progressListener = null;
        if (null != errorLsn) {
            String errorMessage = "handlerLeak---不是崩溃, errorListener = " + errorLsn.getClass().getName();
            MLog.majorLog(TAG, errorMessage);

            // Sent after the fields are cleared, so it is the last call the error listener gets
            // through this object.
            final RequestError leakError = new RequestError(errorMessage, true);
            errorLsn.onErrorResponse(leakError);
        }
    }
}
