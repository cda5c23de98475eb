package com.yy.mobile.http;

/**
 * Callback for a successful response, delivered with the parsed result.
 */
public interface ResponseListener<T> {
    void onResponse(T response);
}
