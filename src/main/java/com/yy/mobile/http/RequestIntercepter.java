package com.yy.mobile.http;

/**
 * Sees every request before it is queued.
 */
public interface RequestIntercepter {
    void intercept(Request request);
}
