/*
 * Builds one MediaVideoHandlerImpl on the given Looper and bus at construction and hands out that
 * same instance from getImpl; the bus reference is kept both here and in the impl.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

import android.os.Looper;

import com.yy.mobile.RxBus;

/**
 * Video Handler包装类，通过实例化该类获取MediaVideoHandlerImpl对象来进行RxBus或其他异步调用的操作
 */
public class MediaVideoHandler {
    public static final String logTag = "MediaVideoHandler";
    public final MediaVideoHandlerImpl impl;
    public final RxBus rxBus;

    public MediaVideoHandler(Looper l, RxBus rxbus) {
        rxBus = rxbus;
        impl = new MediaVideoHandlerImpl(l, rxbus);
    }

    public MediaVideoHandlerImpl getImpl() {
        return impl;
    }
}
