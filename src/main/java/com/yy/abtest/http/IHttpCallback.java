/*
 * Told the outcome of a request: a response on success, or an error message.
 */
package com.yy.abtest.http;

public interface IHttpCallback {
    void onResponse(IResponse response);

    void onFail(String errMsg);
}
