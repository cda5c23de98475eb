package com.yy.mobile.liveapi.gift;

/**
 * Gift sending interceptor
 */
public interface IGiftInterceptor {

    /**
     * Returning true asks that the pending gift send be intercepted. Instances are registered
     * through IGiftServiceApi.addInterceptor.
     */
    boolean shouldIntercept();
}
