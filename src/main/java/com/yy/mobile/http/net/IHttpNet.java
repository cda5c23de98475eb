/*
 * Contract for the HTTP layer: configure it with init, add request interceptors, send requests,
 * and cancel them by tag.
 */
package com.yy.mobile.http.net;

import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestIntercepter;
import com.yy.mobile.http.config.IHttpNetConfig;

public interface IHttpNet {

    void init(IHttpNetConfig config);

    void addInterceptor(RequestIntercepter interceptor);

    void send(Request request);

    void cancel(Object tag);


}
