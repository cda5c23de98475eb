package com.bratevik.base.http.callback;

import okhttp3.Request;

/**
 * Result of an HTTP request of the signal SDK: the okhttp Response, or the failure.
 */
public interface HttpDataCallBack {
    void onSuccess(Object response);

    void onFail(Request request, Exception e);
}
