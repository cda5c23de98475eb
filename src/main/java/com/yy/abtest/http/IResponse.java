/*
 * Result handed to IHttpCallback.onResponse: HTTP status code and body text.
 */
package com.yy.abtest.http;

public interface IResponse {

    int getCode();

    String getBody();
}
