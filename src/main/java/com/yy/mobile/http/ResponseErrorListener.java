package com.yy.mobile.http;

/**
 * Callback for a failed request.
 */
public interface ResponseErrorListener {
    void onErrorResponse(RequestError error);
}
