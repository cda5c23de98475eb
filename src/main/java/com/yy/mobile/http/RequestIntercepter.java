package com.yy.mobile.http;

/**
 * Sees every request before it is queued.
 */
public interface RequestIntercepter {
    /** The result (true: go on) is not read by HttpNetImp. */
    boolean intercept(Request request);
}
