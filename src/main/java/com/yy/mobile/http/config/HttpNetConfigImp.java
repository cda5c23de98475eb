/*
 * Holds the network framework's settings in mutable public fields: cache directory, cache size
 * limit, OkHttp interceptors, request interceptors and the Android context. The getters return the
 * current lists directly. The add methods build a new list and swap it in, so a list already
 * handed out does not change when more interceptors are added.
 */
package com.yy.mobile.http.config;

import android.content.Context;

import com.yy.mobile.http.RequestIntercepter;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class HttpNetConfigImp implements IHttpNetConfig {

    public static final String TAG = "HttpNetConfigImp";

    /**
     * Defaults to 5 * 1024 * 1024 = 5,242,880.
     */
    public int maxCacheSize = 5 * 1024 * 1024;

    /**
     * Stays empty until setCacheDir is called.
     */
    public String cacheDir = "";

    public List<Interceptor> interceptors = new ArrayList<>();

    public List<RequestIntercepter> requestInterceptors = new ArrayList<>();

    /**
     * Stays null until setContext is called, so getContext returns null before that.
     */
    public Context context = null;

    @Override
    public List<RequestIntercepter> getRequestInterceptors() {
        return requestInterceptors;
    }

    @Override
    public void addRequestInterceptor(RequestIntercepter requestInterceptor) {
        // Copies and then appends rather than adding in place. Duplicates are not filtered, so
        // adding the same interceptor twice lists it twice.
        List<RequestIntercepter> interceptorsTemp = new ArrayList<>();
        interceptorsTemp.addAll(this.requestInterceptors);
        interceptorsTemp.add(requestInterceptor);
        this.requestInterceptors = interceptorsTemp;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getCacheDir() {
        return cacheDir;
    }

    @Override
    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public void setCacheDir(String dir) {
        MLog.info(TAG, "setCacheDir dir = " + dir);
        this.cacheDir = dir;
    }

    public void addInterceptor(Interceptor interceptor) {
        List<Interceptor> interceptorsTemp = new ArrayList<>();
        interceptorsTemp.addAll(interceptors);
        interceptorsTemp.add(interceptor);
        this.interceptors = interceptorsTemp;
    }
}
