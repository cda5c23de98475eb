/*
 * A process-wide singleton that hands out player proxies through a registered Callback and tells
 * observers when the proxy plugin has loaded. setCallback must run before createProxy, or
 * createProxy returns null. Readiness is published through proxyLoadedSubject, which
 * notifyProxyPluginLoaded feeds.
 */
package com.yy.mobile.baseapi.smallplayer;

import com.yy.mobile.util.log.MLog;

import io.reactivex.subjects.BehaviorSubject;

import javax.annotation.Nullable;

/**
 * 播放器代理类v2
 */
public class SmallVideoPlayerProxyV2 {

    public static final String TAG = "SmallVideoPlayerProxyV2";
    /**
     * A BehaviorSubject replays its latest value, so observers that subscribe after
     * notifyProxyPluginLoaded still receive true at once. Observers that subscribe earlier receive
     * nothing until that call.
     */
    public BehaviorSubject<Boolean> proxyLoadedSubject = BehaviorSubject.create();

    public Callback callback;

    /**
     * The JVM initialises the nested holder class on first use and does so thread-safely, so
     * INSTANCE is built lazily, once, on the first getInstance call.
     */
    private static class Holder {
        public static final SmallVideoPlayerProxyV2 INSTANCE = new SmallVideoPlayerProxyV2();

        public Holder() {}

        public static SmallVideoPlayerProxyV2 getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static SmallVideoPlayerProxyV2 getInstance() {
        return Holder.getInstance();
    }

    private SmallVideoPlayerProxyV2() {

    }

    public void setCallback(Callback callback) {
        MLog.info(TAG, "init called with: callback = " + callback);
        this.callback = callback;
    }

    /**
     * Each call asks the callback for a proxy, with no caching here. It returns null and logs an
     * error while no callback is set.
     */
    @Nullable
    public ISmallVideoPlayerProxy createProxy() {
        if (this.callback != null) {
            MLog.info(TAG, "createProxy called");
            return callback.createProxy();
        } else {
            MLog.error(TAG, "createProxy failed, callback is null");
        }
        return null;
    }

    public BehaviorSubject<Boolean> getProxyLoadedSubject() {
        return proxyLoadedSubject;
    }

    /**
     * Each call emits true again to current subscribers.
     */
    public void notifyProxyPluginLoaded() {
        MLog.info(TAG, "proxyPluginLoaded called");
        proxyLoadedSubject.onNext(true);
    }

    public interface Callback {
        ISmallVideoPlayerProxy createProxy();
    }
}
