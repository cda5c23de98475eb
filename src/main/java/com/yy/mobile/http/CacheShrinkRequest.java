/*
 * Runs a cache shrink through the request pipeline with no URL.
 */
package com.yy.mobile.http;

import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public class CacheShrinkRequest extends BaseRequest<Object> {

    public CacheShrinkRequest(Cache cache, ResponseListener<Object> listener,
                              ResponseErrorListener responseErrorListener) {
        super(cache, null, listener, responseErrorListener);
    }

    /**
     * Each call shrinks the cache, posts an empty Object to the response listener on the main
     * thread, and returns true so the request reads as canceled.
     */
    @Override
    public boolean isCanceled() {
        mCache.shrink();

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (getResponseListener() != null) {
                    getResponseListener().onResponse(new Object());
                }
            }
        });
        return true;
    }

    @Override
    public void parseNetworkResponse(ResponseData response) {
        return;
    }
}
