/*
 * Holds a lazily created singleton that hands out an ApiService wrapped by
 * RetrofitProxyController, so each Retrofit Call it returns is recorded under the caller's class
 * name. Pages report finished calls through onResponseCall and cancel pending ones through
 * onPageDestroy; both do nothing until apiService() has built the proxy.
 */
package com.baidu.cloud.license.api;

import android.text.TextUtils;

import java.util.ArrayList;

import retrofit2.Call;

public class ApiManager {

    private static volatile ApiManager instance;
    /**
     * 请求的所有url地址
     */
    public static ArrayList<String> cacheUrlList = new ArrayList<>();

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    private ApiManager() {

    }

    public static ApiService apiService() {
        return getInstance().retrofitApiService();
    }

    private ApiService mApiService;
    private RetrofitProxyController mProxyController;

    private ApiService retrofitApiService() {
        // Built once; checking both fields means a missing controller also rebuilds the proxy.
        if (mApiService == null || mProxyController == null) {
            ApiService apiService = RestApiAdapter.getInstance().create(ApiService.class);
            mProxyController = new RetrofitProxyController();
            mApiService = mProxyController.getApiServiceProxy(apiService);
        }
        return mApiService;
    }

    /**
     * 请求完成后，从对应页面的请求列表中取消并移除该请求
     */
    public void onResponseCall(String url, Call mCall) {
        if (mProxyController == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // Drops everything from the first "$", so "a.Page$1" becomes "a.Page", matching the
            // key the proxy stored.
            if (url.contains("$")) {
                url = url.substring(0, url.indexOf("$"));
            }
            mProxyController.removeOneCall(url, mCall);
        }
    }

    /**
     * 页面destory，取消所有请求
     */
    public void onPageDestroy(String... tags) {
        if (mProxyController == null) {
            return;
        }
        if (tags != null && tags.length > 0) {
            for (String t : tags) {
                mProxyController.cancelAll(t);
            }
        }
    }
}
