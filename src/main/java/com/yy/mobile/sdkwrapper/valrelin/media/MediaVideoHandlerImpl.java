/*
 * A YYHandler bound to the given Looper that keeps the bus, a 500 ms interval constant and two
 * public timestamps that start at 0.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.YYHandler;

/**
 * VideoHandler的默认实现
 */
public class MediaVideoHandlerImpl extends YYHandler {
    public final RxBus rxBus;

    public MediaVideoHandlerImpl(Looper looper, RxBus rxbus) {
        super(looper);
        rxBus = rxbus;
    }


    public static final String logTag = "ImHandler";
    public static final long INTERVAL_MS = 500l;
    public long lastSendTime = 0l;
    public long lastRecvTime = 0l;
}
