/*
 * A request reduced to the URL it targets, as the HTTP client sees it.
 */
package com.yy.abtest.http;

public interface IRequest {
    String getUrl();
}
