/*
 * Holds one shared RxBus for flow notifications, created on the first getRxBus call with arguments
 * 128 and TAG and reused afterwards.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus;

import com.yy.mobile.RxBus;

/**
 * 订阅中心，订阅通知
 */
public class FlowRxBus {
    public static final String TAG = "FlowRxBus";

    public static RxBus rxBus;

    public static RxBus getRxBus() {
        if (rxBus == null) {
            rxBus = RxBus.create(128, TAG);
        }
        return rxBus;
    }

}
