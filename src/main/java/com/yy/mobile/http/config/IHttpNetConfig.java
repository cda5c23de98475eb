/*
 * Read side of the network framework's settings, plus one method that adds a request interceptor;
 * HttpNetConfigImp implements it with copy-on-add lists.
 */
package com.yy.mobile.http.config;

import android.content.Context;

import com.yy.mobile.http.RequestIntercepter;

import java.util.List;

import okhttp3.Interceptor;

/**
 * 网络框架配置器.
 */
public interface IHttpNetConfig {

    String getCacheDir();

    int getMaxCacheSize();

    List<Interceptor> getInterceptors();

    List<RequestIntercepter> getRequestInterceptors();

    void addRequestInterceptor(RequestIntercepter requestInterceptor);

    Context getContext();

}
