/*
 * Sends an IRequest and reports its outcome to the given IHttpCallback.
 */
package com.yy.abtest.http;

public interface IHttpClient {
    void request(IRequest request, IHttpCallback callback);
}
